/*
 * Java entry point to a native library that is loaded once when the class is initialized. A single
 * shared instance is created lazily through getInstance. Every method except ask and arpkn takes
 * an input file path and an output file path, together with any parameters as strings, and returns
 * an int computed in native code.
 */
package com.lormerix;

public class AudioMixJni {

    /**
     * volatile makes the fully constructed object visible to other threads once the double-checked
     * lock in getInstance publishes it.
     */
    public static volatile AudioMixJni instance;
    static {
        // Runs on first use of the class; if the library cannot be found, loadLibrary throws
        // UnsatisfiedLinkError and class initialization fails.
        System.loadLibrary("AdoEffec");
    }

    public static AudioMixJni getInstance() {
        // The first null check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating an object.
        if (instance == null) {
            synchronized (AudioMixJni.class) {
                if (instance == null) {
                    instance = new AudioMixJni();
                }
            }
        }
        return instance;
    }


    /**
     * ask and arpkn take no arguments and return a String from the native library.
     */
    public native String ask();

    public native String arpkn();


    //音频降噪处理
    public native int reduceNoise(String in_file, String out_file, int bit_rate);
    //音频noisered降噪
    public native int adoNoisered(String in_file, String out_file, String noisered_profile, String noisered_amount);
    //音频echo回声
    public native int adoEcho(String in_file, String out_file, String echo_atten, String echo_delay, String out_gain_in, String out_gain_out);
    //音频echos动态回声
    public native int adoEchos(String in_file, String out_file, String echos_delay, String echos_decay, String echos_switch, String echos_c, String echos_p, String echos_f);
    //音频reverb混响
    public native int adoReverb(String in_file, String out_file, String reverb_second, String reverb_dec, String reverb_delay, String reverb_amount);
    //音频delay回声
    public native int adoDelay(String in_file, String out_file, String delay_rate);
    //音频flanger回声处理
    public native int adoFlanger(String in_file, String out_file, String flanger_depth, String flanger_speed, String flanger_regen, String flanger_width, String flanger_phase, String flanger_tone, String flanger_wet, String flanger_dry);
    //音频chorus合唱
    public native int adoChorus(String in_file, String out_file, String in_volume_gain, String out_volume_gain, String chorus_deley, String chorus_rate, String chorus_decay, String chorus_depth, String chorus_type);
    //音频高通滤波
    public native int adoHighpass(String in_file, String out_file, String highpass_f, String highpass_width);
    //音频低通滤波
    public native int adoLowpass(String in_file, String out_file, String lowpass_f, String lowpass_width);
    //均衡器处理
    public native int adoEqualizer(String in_file, String out_file, String bitband, String freqband, String freqgain);
    //音频bass低音处理
    public native int adoBass(String in_file, String out_file, String bass_gain);
    //音频treble高音处理
    public native int adoTreble(String in_file, String out_file, String treble_gain);
    //音频overdrive过载
    public native int adoOverdrive(String in_file, String out_file, String overdrive_gain, String overdrive_color);
    //音频phaser效果器处理
    public native int adoPhaser(String in_file, String out_file, String phaser_in, String phaser_out, String phaser_delay, String phaser_decay, String phaser_speed, String phaser_type);
    //音频tempo节奏
    public native int adoTempo(String in_file, String out_file, String tempo);
    //音频tremolo颤音
    public native int adoTremolo(String in_file, String out_file, String tremolo_speed, String tremolo_depth);
    //音频fade淡入淡出
    public native int adoFade(String in_file, String out_file, String fade_type, String fade_in_len, String fade_out_len);
    //音频earwax环绕音效
    public native int adoEarwax(String in_file, String out_file);
    //音频录音棚效果
    public native int adoRecStudio(String in_file, String out_file);
    //音频ktv效果
    public native int adoKtv(String in_file, String out_file);
    //音频音乐会效果
    public native int adoConcert(String in_file, String out_file);
    //音频悬谷效果
    public native int adoValley(String in_file, String out_file);
    //音频音乐厅效果
    public native int adoConcertHall(String in_file, String out_file);

    /**
     * Unlike the neighbouring two-path methods, this one takes an extra pad_delay string besides
     * the paths.
     */
    public native int adoPad(String in_file, String out_file, String pad_delay);
    //RIAA效果
    public native int adoRiaa(String in_file, String out_file);
    //剧院效果
    public native int adoTheater(String in_file, String out_file);

    public native int adoBar(String in_file, String out_file);

    public native int adoOops(String in_file, String out_file);

    public native int adoTest(String in_file, String out_file);

}
