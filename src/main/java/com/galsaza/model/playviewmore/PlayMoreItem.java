/*
 * Plain bean for one row of the more-options popup: type tells which action a click triggers, and
 * group tells how the adapter draws the row.
 */
package com.galsaza.model.playviewmore;

/**
 * One row of the more-options popup: what it does (type) and how it is drawn (group).
 */
public class PlayMoreItem {
    public enum EnumType {
        TYPE_FAV, TYPE_FAV_REMOVE, TYPE_PLAYLIST, TYPE_MYMUSIC, TYPE_MYMUSIC_REMOVE, TYPE_ARTIST, TYPE_ALBUM,
        TYPE_RADIO, TYPE_ALARM, TYPE_SLEEP, TYPE_PRESET
    }

    /**
     * TYPE_TOP_ITEM is the track header, and TYPE_SPILT and TYPE_BOTTOM become blank spacers. The
     * rest are action rows, where the ROUND values choose which ends of the row's background are
     * rounded and TYPE_NORMAL has square corners.
     */
    public enum EnumMoreGroup {
        TYPE_TOP_ITEM, TYPE_SPILT, TYPE_ROUND_ALL, TYPE_ROUND_TOP, TYPE_ROUND_BOTTOM, TYPE_NORMAL, TYPE_BOTTOM
    }

    private String title;
    private String subtitle;
    private int icon;
    private EnumType type;
    private EnumMoreGroup group;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public EnumType getType() {
        return type;
    }

    public void setType(EnumType type) {
        this.type = type;
    }

    public EnumMoreGroup getGroup() {
        return group;
    }

    public void setGroup(EnumMoreGroup group) {
        this.group = group;
    }
}
