/*
 * Each list holds untyped elements, so a reader must cast every entry to whatever type the parser
 * produced. The lists stay null until their setters are called.
 */
package com.garbeza.magiccall.Model;

import java.util.List;

// The effects a pack unlocks, as the raw JSON values the server listed.
public class Effects {

    /**
     * Object keeps each entry exactly as it was parsed, without mapping it to a model class.
     */
    private List<Object> calloVoices;
    private List<Object> calloAmbiences;
    private List<Object> calloVoiceIntros;
    private List<Object> calloVoiceEmoticons;

    public void setCalloVoices(List<Object> calloVoices) {
        this.calloVoices = calloVoices;
    }

    public void setCalloAmbiences(List<Object> calloAmbiences) {
        this.calloAmbiences = calloAmbiences;
    }

    public void setCalloVoiceIntros(List<Object> calloVoiceIntros) {
        this.calloVoiceIntros = calloVoiceIntros;
    }

    public void setCalloVoiceEmoticons(List<Object> calloVoiceEmoticons) {
        this.calloVoiceEmoticons = calloVoiceEmoticons;
    }
}
