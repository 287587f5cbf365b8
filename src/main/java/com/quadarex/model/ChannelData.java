/*
 * Plain holder for one parsed station list, filled by ChannelDataLoader.
 */
package com.quadarex.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A parsed station list: its stations, its groups in list order and their names.
 */
public final class ChannelData {

    public ArrayList<Channel> channels = new ArrayList<>();

    /**
     * A list, so the order of the file is kept.
     */
    public ArrayList<Integer> groupIds = new ArrayList<>();

    public HashMap<Integer, String> groupNames = new HashMap<>();

    /**
     * Null when the radio tag has no category.
     */
    public String categoryName;
}
