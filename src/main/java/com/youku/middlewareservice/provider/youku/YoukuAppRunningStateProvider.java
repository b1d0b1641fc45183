/*
 * Reports foreground entry and, for a given Context, an adolescent-mode state.
 */
package com.youku.middlewareservice.provider.youku;

import android.content.Context;

public interface YoukuAppRunningStateProvider {
	
	boolean isEnterForeground();
	
	boolean isDesignateModeManagerAdolescentMode(Context context); 

}
