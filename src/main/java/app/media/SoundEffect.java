/*
 * Sound effect names, plus a helper that returns every constant as an array.
 */
package app.media;

public enum  SoundEffect {
    NON,
    BASS,
    TREBLE,
    CHORUS,
    ECHO,
    REVERB,
    TREMOLO,
    DELAY,
    OVERDRIVE,
    EARWAX,
    FLANGER,

    PITCH,
    CHILD,
    TOFEMALE,
    TOMALE,
    ROBOT,
    LOLI,
    OLD,
    MINIONS,

    PHASER,
    RECSTUDIO,
    CONCERTHALL,
    KTV,
    RIAA,
    FADE,
    GARAGE,

    EQUALIZER,
    HIGHPASS,
    LOWPASS,
    BAR,
    THEATER,
    CONCERT,
    VALLEY;


    /**
     * Builds a new array on each call, so a caller may change it without affecting other callers.
     * It holds all 33 constants in the order they are declared. Blank lines split them into the
     * same four groups as the declarations.
     */
    public static SoundEffect[] getAll() {
        return new SoundEffect[]{
                NON,
                BASS,
                TREBLE,
                CHORUS,
                ECHO,
                REVERB,
                TREMOLO,
                DELAY,
                OVERDRIVE,
                EARWAX,
                FLANGER,

                PITCH,
                CHILD,
                TOFEMALE,
                TOMALE,
                ROBOT,
                LOLI,
                OLD,
                MINIONS,

                PHASER,
                RECSTUDIO,
                CONCERTHALL,
                KTV,
                RIAA,
                FADE,
                GARAGE,

                EQUALIZER,
                HIGHPASS,
                LOWPASS,
                BAR,
                THEATER,
                CONCERT,
                VALLEY
        };
    }
}
