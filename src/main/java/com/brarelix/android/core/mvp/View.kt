/*
 * Marker interface with no members that bounds the view types presenters accept.
 */
package com.brarelix.android.core.mvp

interface View
