/*
 * Names each icon in the icon font by the single character that renders it. toString returns only
 * that character, so an entry can be set directly as text drawn with the icon typeface, as
 * IconView.setIcon does.
 */
package com.brarelix.android.ui

enum class FontIcon(val character: Char) {
    DROP_DOWN_ARROW('a'),
    DROP_UP_ARROW('b'),
    ARROW_LEFT('c'),
    ARROW_RIGHT('d'),
    SMALL_EXCLAMATION_MARK('e'),
    ARROW_UP('f'),
    ARROW_DOWN('g'),
    PAUSE('h'),
    USER('i'),
    PLAY('j'),
    SETTINGS('k'),
    BIG_ARROW_RIGHT('l'),
    BIG_ARROW_LEFT('m'),
    BIG_ARROW_DOWN('n'),
    GOOGLE_PLUS_LOGO('o'),
    PINTEREST_LOGO('p'),
    EXIT('q'),
    VINE_LOGO('r'),
    CLOSED_CAPTION('s'),
    BACK_ARROW('t'),
    BIG_EXCLAMATION_MARK('u'),
    DONE('v'),
    APPLE_LOGO('w'),
    ANDROID_LOGO('x'),
    AMAZON_LOGO('y'),
    FOURSQUARE_LOGO('z'),
    XBOX_LOGO('A'),
    SPOTIFY_LOGO('B'),
    KEY('C'),
    FACEBOOK_LOGO('D'),
    YOUTUBE_LOGO('E'),
    TWITTER_LOGO('F'),
    WIFI('G'),
    TUMBLR_LOGO('H'),
    CIRCLE('I'),
    FAST_FORWARD_5('J'),
    FAST_FORWARD_10('K'),
    FAST_FORWARD_30('L'),
    REWIND_5('M'),
    REWIND_10('N'),
    REWIND_30('O'),
    REWIND('P'),
    VOLUME_DOWN('Q'),
    VOLUME_MUTE('R'),
    VOLUME_UP('S'),
    CLOSED_CAPTION_ROUNDED('T'),
    CHROMECAST_CAST('U'),
    MENU_DOTS('V'),
    INFO('W');

    /**
     * Returns the bare character so the enum name never shows up in displayed text.
     */
    override fun toString(): String {
        return character.toString()
    }
}
