/*
 * Supplies advertising ID info as an Observable, so callers can use any implementation.
 */
package com.brarelix.svod.historyvault.service

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import io.reactivex.Observable

interface AdvertisingService {
    fun getClientInfo(): Observable<AdvertisingIdClient.Info>
}
