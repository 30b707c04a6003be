/*
 * Groups three lists of voices, ambiences and emoticons; each is var, so it can be replaced after
 * construction.
 */
package com.garbeza.magiccall.responsedata

data class PrefetchAppData(
        var calloVoices: List<Voice>,
        var calloAmbiences: List<Ambience>,
        var calloVoiceEmoticons: List<CalloVoiceEmoticon>
)
