package org.teleal.cling.support.playqueue.callback.browsequeue.total;

import java.io.Serializable;

/**
 * A playable source as an alarm stores it: where to find it and where playback stood.
 */
public class SourceItemBase implements Serializable {
    public String Name;
    public String Source;
    public String SearchUrl;
    public String LastPlayIndex;
    public int CurrentPage;
    public int TotalPages;
    public String Quality;
    public String userID;
    public String albumInfos;
    public String TrackNumber;
}
