/*
 * Fetches the advertising ID info anew on each subscription. The blocking AdvertisingIdClient call
 * runs on the IO scheduler, and its exceptions reach subscribers as onError.
 */
package com.brarelix.svod.historyvault.service

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AdvertisingClientService(private val context: Context) : AdvertisingService {
    override fun getClientInfo(): Observable<AdvertisingIdClient.Info> {
        return Observable.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .subscribeOn(Schedulers.io())
    }
}
