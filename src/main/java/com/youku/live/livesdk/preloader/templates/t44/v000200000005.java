/*
 * Provides one fixed template whose layouts are kept as Base64 text and whose models are built
 * lazily. getInstance hands out a shared instance created under a class lock. The layout getters
 * return the stored Base64 strings unchanged. The model getters first call init, which decodes two
 * embedded Base64 literals into JSON text and deserializes each into a TemplateModel through the
 * IDeserialize service obtained from Dsl. The parse runs once per instance, guarded by the
 * volatile isInit flag and a lock on the class object, so later calls only read the cached models.
 */
package com.youku.live.livesdk.preloader.templates.t44;

import android.util.Base64;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.livesdk.preloader.templates.ITemplate;
import com.youku.live.widgets.model.template.TemplateModel;

public class v000200000005 implements ITemplate {

    /**
     * Kept as Base64 text, and getLandscapeLayout returns it as is without decoding, so any
     * decoding is left to the caller.
     */
    private static final String landscapeLayout = "eyJpZCI6ImxhaWZlbmdfYXVkaW9fcm9vbSIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS4xIiwic3RhbmRhcmRXaWR0aCI6NzUwLCJwbHVnaW5zIjpbeyJuYW1lIjoiTGl2ZUNoYW5uZWwiLCJleHRyYSI6e319LHsibmFtZSI6IkxhaWZlbmdSb29tSW5mbyIsImV4dHJhIjp7fX0seyJuYW1lIjoiTGl2ZUZ1bGxJbmZvVjQiLCJleHRyYSI6e319LHsibmFtZSI6IkxhaWZlbmdBdWRpb0N0cmwiLCJleHRyYSI6e319XSwid2lkZ2V0Ijp7Im5hbWUiOiJTdGFjayIsImlkIjoic3RhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiY2hpbGRyZW4iOlt7Im5hbWUiOiJBdWRpb0JhY2tncm91bmQiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJpZCI6ImJhY2tncm91bmQifSx7Im5hbWUiOiJTbGlkZSIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7Imx0ciI6MH19LCJpZCI6InNsaWRlIiwiY2hpbGRyZW4iOlt7Im5hbWUiOiJMaXZlV2VleCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImNvbmZpZyI6e319fSwiaWQiOiJsaXZlLXdlZXgifV19XX19";
    private static final String portraitLayout = "eyJpZCI6ImxhaWZlbmdfYXVkaW9fcm9vbSIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS4xIiwic3RhbmRhcmRXaWR0aCI6NzUwLCJwbHVnaW5zIjpbeyJuYW1lIjoiTGl2ZUNoYW5uZWwiLCJleHRyYSI6e319LHsibmFtZSI6IkxhaWZlbmdSb29tSW5mbyIsImV4dHJhIjp7fX0seyJuYW1lIjoiTGl2ZUZ1bGxJbmZvVjQiLCJleHRyYSI6e319LHsibmFtZSI6IkxhaWZlbmdBdWRpb0N0cmwiLCJleHRyYSI6e319XSwid2lkZ2V0Ijp7Im5hbWUiOiJTdGFjayIsImlkIjoic3RhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiY2hpbGRyZW4iOlt7Im5hbWUiOiJBdWRpb0JhY2tncm91bmQiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJpZCI6ImJhY2tncm91bmQifSx7Im5hbWUiOiJTbGlkZSIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7Imx0ciI6MH19LCJpZCI6InNsaWRlIiwiY2hpbGRyZW4iOlt7Im5hbWUiOiJMaXZlV2VleCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImNvbmZpZyI6e319fSwiaWQiOiJsaXZlLXdlZXgifV19XX19";

    /**
     * Becomes true only after both models are assigned; because it is volatile, a thread that
     * reads true also sees those assignments.
     */
    private volatile boolean isInit = false;
    private TemplateModel landscapeModel;
    private TemplateModel portraitModel;

    private static v000200000005 sInstance;

    /**
     * Creates the shared instance lazily: the null check outside the lock skips synchronization
     * once the instance exists, and the second check inside stops two racing threads from both
     * constructing one.
     */
    public static ITemplate getInstance() {
        if(sInstance == null) {
            synchronized (v000200000005.class) {
                if(sInstance == null) {
                    sInstance = new v000200000005();
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private, so code outside this package gets an instance only through getInstance.
     */
    v000200000005() {

    }

    /**
     * The unlocked read of isInit makes every call after the first cheap, and the recheck under
     * the lock keeps two threads from parsing at the same time. The lock is the class object, so
     * initialization runs one at a time across all instances of this class.
     */
    private void init() {
        if(!isInit) {
            synchronized (v000200000005.class) {
                if(!isInit) {
                    // new String is given no charset, so the decoded bytes are turned into JSON
                    // text with the platform default charset.
                    String landscapeModelJson = new String(Base64.decode("eyJpZCI6ImxhaWZlbmdfYXVkaW9fcm9vbSIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS4xIiwic3RhbmRhcmRXaWR0aCI6NzUwLCJwbHVnaW5zIjpbeyJuYW1lIjoiTGl2ZUNoYW5uZWwiLCJleHRyYSI6e319LHsibmFtZSI6IkxhaWZlbmdSb29tSW5mbyIsImV4dHJhIjp7fX0seyJuYW1lIjoiTGl2ZUZ1bGxJbmZvVjQiLCJleHRyYSI6e319LHsibmFtZSI6IkxhaWZlbmdBdWRpb0N0cmwiLCJleHRyYSI6e319XSwid2lkZ2V0Ijp7Im5hbWUiOiJTdGFjayIsImlkIjoic3RhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiY2hpbGRyZW4iOlt7Im5hbWUiOiJBdWRpb0JhY2tncm91bmQiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJpZCI6ImJhY2tncm91bmQifSx7Im5hbWUiOiJTbGlkZSIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7Imx0ciI6MH19LCJpZCI6InNsaWRlIiwiY2hpbGRyZW4iOlt7Im5hbWUiOiJMaXZlV2VleCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImNvbmZpZyI6e319fSwiaWQiOiJsaXZlLXdlZXgifV19XX19", Base64.DEFAULT));

                    // If decoding or deserialize throws, isInit stays false, and the next model
                    // getter call runs the whole parse again.
                    landscapeModel = Dsl.getService(IDeserialize.class).deserialize(landscapeModelJson, TemplateModel.class);

                    String portraitModelJson = new String(Base64.decode("eyJpZCI6ImxhaWZlbmdfYXVkaW9fcm9vbSIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS4xIiwic3RhbmRhcmRXaWR0aCI6NzUwLCJwbHVnaW5zIjpbeyJuYW1lIjoiTGl2ZUNoYW5uZWwiLCJleHRyYSI6e319LHsibmFtZSI6IkxhaWZlbmdSb29tSW5mbyIsImV4dHJhIjp7fX0seyJuYW1lIjoiTGl2ZUZ1bGxJbmZvVjQiLCJleHRyYSI6e319LHsibmFtZSI6IkxhaWZlbmdBdWRpb0N0cmwiLCJleHRyYSI6e319XSwid2lkZ2V0Ijp7Im5hbWUiOiJTdGFjayIsImlkIjoic3RhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiY2hpbGRyZW4iOlt7Im5hbWUiOiJBdWRpb0JhY2tncm91bmQiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJpZCI6ImJhY2tncm91bmQifSx7Im5hbWUiOiJTbGlkZSIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7Imx0ciI6MH19LCJpZCI6InNsaWRlIiwiY2hpbGRyZW4iOlt7Im5hbWUiOiJMaXZlV2VleCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImNvbmZpZyI6e319fSwiaWQiOiJsaXZlLXdlZXgifV19XX19", Base64.DEFAULT));

                    portraitModel = Dsl.getService(IDeserialize.class).deserialize(portraitModelJson, TemplateModel.class);

                    // Written last, after both models are set, so no thread sees isInit as true
                    // while a model is still unset.
                    isInit = true;
                }
            }
        }
    }

    @Override
    public String getLandscapeLayout() {
        // Returns the stored constant directly; init is not needed because this string is never
        // parsed here.
        return landscapeLayout;
    }

    @Override
    public String getPortraitLayout() {
        return portraitLayout;
    }

    @Override
    public TemplateModel getLandscapeModel() {
        // init has to run first, because landscapeModel stays null until the first parse
        // completes.
        init();
        return landscapeModel;
    }

    @Override
    public TemplateModel getPortraitModel() {
        // Runs the same one-time parse as getLandscapeModel, so whichever model getter is called
        // first builds both models.
        init();
        return portraitModel;
    }
}
