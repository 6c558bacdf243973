/*
 * Serializable holder for one audio track's details, with title, artist, duration, size and file
 * path.
 */
package app.media;

import java.io.Serializable;

public class AudioTrack implements Serializable {
    private static final long serialVersionUID = -4333068343213101417L;

    public long id;

    public String title;

    public String album;

    public String artist;

    public long duration;

    public String albumArt;

    public String genre;

    public float sizeMb;

    public String path;
}
