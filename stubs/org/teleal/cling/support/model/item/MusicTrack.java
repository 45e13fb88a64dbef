/* Stand-in for the Cling UPnP library: a DIDL-Lite item of class object.item.audioItem.musicTrack. */
package org.teleal.cling.support.model.item;

public class MusicTrack extends Item {
    private Integer originalTrackNumber;

    public Integer getOriginalTrackNumber() {
        return originalTrackNumber;
    }

    public void setOriginalTrackNumber(Integer originalTrackNumber) {
        this.originalTrackNumber = originalTrackNumber;
    }
}
