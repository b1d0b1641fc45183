/*
 * Data object for the config-load API that carries its name, version and flags plus the parameter
 * fields. The constructor sets the defaults and serialises a new SystemInfo into system_info, so
 * device values are fixed when the request is built.
 */
package com.youku.http;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopYoukuHaibaoAppconfigLoadRequest implements IMTOPDataObject {
	public String API_NAME = "mtop.youku.haibao.appconfig.load"; 
	public String VERSION = "1.0"; 
	public boolean NEED_ECODE = false; 
	public boolean NEED_SESSION = true; 

	public String system_info; 
	public String root; 
	public String extra; 
	public long layout_ver; 
	public String type; 
	public String device; 
	public int debug; 

	public MtopYoukuHaibaoAppconfigLoadRequest(){
		system_info = null;
		root = null;
		extra = null;
		layout_ver = 100000;
		type = null;
		device = "ANDROID";
		debug = 0;
		SystemInfo si = new SystemInfo();
		system_info = si.toString();
	}

}
