package section;

/**
 * One coloured stretch of a SubsectionSeekBar, from start to end in the bar's units (seconds on the
 * noise screen). A hidden section is not drawn.
 */
public class SectionBean {
    public int color;
    public int start;
    public int end;
    public boolean hidden;

    /**
     * Values are stored as given; nothing orders or clamps start and end.
     */
    public SectionBean(int color, int start, int end, boolean hidden) {
        this.color = color;
        this.start = start;
        this.end = end;
        this.hidden = hidden;
    }
}
