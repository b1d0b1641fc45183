// Stand-in for the MTop SDK's client instance: builds requests that MtopBuilder sends as HTTP to the mtop.gateway address.
package mtopsdk.mtop.intf;

import android.content.Context;

import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();
    private static final Map<String, MtopConfig> CONFIGS = new HashMap<>();

    final String instanceId;
    final MtopConfig mtopConfig;
    Context context;

    private Mtop(String instanceId) {
        this.instanceId = instanceId;
        this.mtopConfig = config(instanceId);
    }

    static synchronized MtopConfig config(String instanceId) {
        MtopConfig config = CONFIGS.get(instanceId);
        if (config == null) {
            config = new MtopConfig();
            CONFIGS.put(instanceId, config);
        }
        return config;
    }

    public static Mtop instance(Context context) {
        return instance("INNER", context);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        Mtop mtop = INSTANCES.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop(instanceId);
            INSTANCES.put(instanceId, mtop);
        }
        if (context != null && mtop.context == null) {
            mtop.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (ttid != null) {
            mtop.mtopConfig.ttid = ttid;
        }
        return mtop;
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    /**
     * Only stores the mode: requests still go to the mtop.gateway address, whereas the real SDK
     * uses the mode to choose its online, pre-release or daily domain.
     */
    public Mtop switchEnvMode(EnvModeEnum envMode) {
        mtopConfig.envMode = envMode;
        return this;
    }

    public String getUtdid() {
        return context == null ? null : UTDevice.getUtdid(context);
    }

    /** No session is kept by this stand-in, so there is nothing to drop. */
    public void logout() {
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public MtopBuilder build(IMTOPDataObject dataObject, String ttid) {
        return new MtopBuilder(this, MtopBuilder.toRequest(dataObject), ttid);
    }
}
