package com.youku.live.livesdk.model.mtop.data;

import java.io.Serializable;

/**
 * The play control of a live room, as the play control request answers it.
 */
public class LivePlayControlData implements Serializable {
}
