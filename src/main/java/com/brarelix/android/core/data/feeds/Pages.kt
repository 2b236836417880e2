package com.brarelix.android.core.data.feeds

/**
 * The paging data of a playlist response; none of its values is read yet.
 */
class Pages
