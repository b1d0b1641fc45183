package com.youku.laifeng.playerwidget.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The stalls reported together.
 */
public class KaData {
    public List<StuckTime> data = new ArrayList<>();
}
