/*
 * Data the hero banner shows, with an optional flashline and image.
 */
package com.brarelix.svod.historyvault.view

data class HeroViewEntity(
    val title: String,
    val flashline: String?,
    val image: String?,
    val clickEvent: HeroClickEvent
)
