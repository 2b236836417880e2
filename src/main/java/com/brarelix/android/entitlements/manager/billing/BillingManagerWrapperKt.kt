package com.brarelix.android.entitlements.manager.billing
