/*
 * Plain station record, filled by the station-list parser and used by playback and the favourites.
 */
package com.quadarex.model;

import java.util.ArrayList;

/**
 * One station of the station list.
 */
public final class Channel {

    /**
     * Used as the key in the favourites table.
     */
    public String id;

    /** The number shown in the channel list. **/
    public String number;

    public String name;

    /** Ids of the groups the station is in, as "1" or "1,2". **/
    public String groupIds;

    /** Position across all groups, set when the groups are built. **/
    public String index;

    /** Stream addresses, one per source. **/
    public ArrayList<String> urls = new ArrayList<>();

    /** Number of urls. **/
    public int sourceCount;
}
