package com.brarelix.android.entitlements.manager.subscription
