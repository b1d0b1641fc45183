/*
 * Holds two screen layouts, one for landscape and one for portrait, as Base64 text constants and
 * turns them into TemplateModel objects on demand. A single shared instance is handed out through
 * getInstance. The raw-layout getters return the encoded constants unchanged. The model getters
 * first call init, which decodes both constants, runs them through the IDeserialize service
 * obtained from Dsl and caches both results together. Once isInit is true, later model calls skip
 * decoding and the lock and return the cached objects.
 */
package com.youku.live.livesdk.preloader.templates.interact;

import android.util.Base64;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.livesdk.preloader.templates.ITemplate;
import com.youku.live.widgets.model.template.TemplateModel;

/**
 * Implements ITemplate so callers can read either orientation as encoded text or as a parsed model
 * without knowing how the data is stored.
 */
public class LivePlaybackTemplate implements ITemplate {
    /**
     * Created lazily by getInstance and kept for the life of the class; nothing in this class
     * resets it.
     */
    private static LivePlaybackTemplate sInstance = null;

    /**
     * Checks the field once without locking and again inside the class-level lock, so concurrent
     * first calls construct at most one instance between them.
     */
    public static ITemplate getInstance(){
        if (sInstance == null){
            synchronized (LivePlaybackTemplate.class){
                if (sInstance == null){
                    sInstance = new LivePlaybackTemplate();
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private, so code in the same package can still create instances outside getInstance;
     * each such instance keeps its own cached models.
     */
    LivePlaybackTemplate(){

    }

     /**
      * Read outside the lock as a fast path. Because it is volatile, a true value seen there also
      * makes the two model fields written before it visible.
      */
     private volatile boolean isInit = false;
    //模版Model
    private TemplateModel landscapeModel;
    private TemplateModel portraitModel;

    /**
     * Uses the same class-level lock as getInstance. Both models are built in one pass, so the
     * first call to either model getter pays the cost for both orientations.
     */
    private void init(){
        if(!isInit){
            synchronized (LivePlaybackTemplate.class){
                if(!isInit){
                    // Decodes with Base64.DEFAULT, then wraps the bytes in a String before handing
                    // the text to the deserializer as a TemplateModel.
                    String landsLayoutStr = new String(Base64.decode(landscapeLayout, Base64.DEFAULT));
                    landscapeModel =
                            Dsl.getService(IDeserialize.class)
                                    .deserialize(landsLayoutStr, TemplateModel.class);

                    String portraitLayoutStr = new String(Base64.decode(portraitLayout, Base64.DEFAULT));
                    portraitModel =
                            Dsl.getService(IDeserialize.class)
                                    .deserialize(portraitLayoutStr, TemplateModel.class);
                    // Set only after both assignments, so a failure in either decode or
                    // deserialize call leaves it false and the next model getter retries the whole
                    // pass. Whatever the deserializer returned, including null, is cached from
                    // then on.
                    isInit = true;
                }
            }
        }
    }

    @Override
    public String getLandscapeLayout() {
        // Returns the still-encoded constant, not decoded text; callers that want the parsed form
        // use getLandscapeModel.
        return landscapeLayout;
    }

    @Override
    public String getPortraitLayout() {
        return portraitLayout;
    }

    @Override
    public TemplateModel getLandscapeModel() {
        // Triggers the shared one-time setup; the portrait model is built in the same step.
        init();
        return landscapeModel;
    }

    @Override
    public TemplateModel getPortraitModel() {
        // Runs the same setup as the landscape getter, so whichever model is requested first, both
        // are ready afterwards.
        init();
        return portraitModel;
    }

    // landscape 模版
    private final static String landscapeLayout =
            "eyJpZCI6InlrX3BnYyIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS4yIiwic3RhbmRhcmRXaWR0aCI6NzUwLCJzdXBwb3J0TGFuZHNjYXBlIjp0cnVlLCJwbHVnaW5zIjpbeyJuYW1lIjoiRGFnb0NoYW5uZWwiLCJleHRyYSI6e319LHsibmFtZSI6IkxpdmVGdWxsSW5mb1Y0IiwiZXh0cmEiOnt9fV0sInRoZW1lIjp7Im1haW5fMCI6IiMwMEIzRkEiLCJtYWluXzEiOiIjMUFBMUZGIiwibWFpbl8yIjoiIzBBRTZGRiIsInN1Yl8wIjoiI0NDRjBGRSIsImJvcmRlcl8wIjoiI0ZGQUMwMCIsImRpc2FibGVfMCI6IiNDQ0NDQ0MiLCJzdWJfMSI6IiNGRkI4MDAiLCJmb250XzAiOiIjRkZGRkZGIiwiZm9udF8xIjoiIzMzMzMzMyIsImZvbnRfMiI6IiM2NjY2NjYiLCJmb250X3N1Yl8wIjoiIzk5OTk5OSIsImZvbnRfc3ViXzEiOiIjRkY5MzAwIiwiZm9udF9oaWdobGlnaHRfMCI6IiMwMEIzRkEiLCJmb250X2Rpc2FibGVfMCI6IiNDQ0NDQ0MifSwid2lkZ2V0Ijp7Im5hbWUiOiJTdGFjayIsImlkIjoic3RhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJjaGlsZHJlbiI6W3sibmFtZSI6IlBHQ0JhY2tncm91bmQiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImJnIjoiIzMxMkM0MiJ9fSwiaWQiOiJiYWNrZ3JvdW5kIn0seyJuYW1lIjoiTGl2ZVBsYXliYWNrIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MTYwLCJsIjowfSwiZGltZW5zaW9ucyI6eyJ3Ijo3NTAsImgiOjQyMn0sInNhZmVBcmVhIjp0cnVlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfSwic2FmZUFyZWEiOmZhbHNlfSwiZXh0cmEiOnsic2FwIjp0cnVlLCJwbGF5UmVjb3JkIjp0cnVlLCJwY2RuRW5hYmxlIjpmYWxzZSwiZXhpdFBsYXllckVuYWJsZSI6dHJ1ZX19LCJpZCI6IkxpdmVQbGF5YmFjayJ9LHsibmFtZSI6IlBHQ0xpbmtNaWMiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfSwidmlzaWJsZSI6ZmFsc2V9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9LCJ2aXNpYmxlIjp0cnVlfX0sImlkIjoiUEdDTGlua01pYyJ9LHsibmFtZSI6IkxSTGl2ZVNsaWRlIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19LCJleHRyYSI6eyJsZWZ0VG9SaWdodE9uUG9ydHJhaXQiOnRydWUsInRvcFRvQm90dG9tT25Qb3J0cmFpdCI6ZmFsc2UsImxlZnRUb1JpZ2h0T25MYW5kc2NhcGUiOmZhbHNlLCJ0b3BUb0JvdHRvbU9uTGFuZHNjYXBlIjpmYWxzZX19LCJpZCI6InNsaWRlIiwiY2hpbGRyZW4iOlt7Im5hbWUiOiJMaXZlV2VleCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImlkIjoibGl2ZS13ZWV4In1dfSx7Im5hbWUiOiJCYWNrQnRuIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsiYiI6MjQsInIiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2OCwiaCI6Njh9LCJ2aXNpYmxlIjp0cnVlLCJzYWZlQXJlYSI6dHJ1ZX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsiYiI6MjQsInIiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2OCwiaCI6Njh9LCJ2aXNpYmxlIjpmYWxzZX0sImV4dHJhIjp7InNyYyI6Imh0dHBzOi8vZ3cuYWxpY2RuLmNvbS90ZnMvVEIxQzZMWUJoRDFnSzBqU1pGeVhYY2lPVlhhLTEwMi0xMDIucG5nIn19LCJpZCI6ImJhY2stYnRuIn1dfX0=";

    //portrait 模版
    private final static String portraitLayout =
            "eyJpZCI6InlrX3BnYyIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS4yIiwic3RhbmRhcmRXaWR0aCI6NzUwLCJzdXBwb3J0TGFuZHNjYXBlIjpmYWxzZSwicGx1Z2lucyI6W3sibmFtZSI6IkRhZ29DaGFubmVsIiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMaXZlRnVsbEluZm9WNCIsImV4dHJhIjp7fX1dLCJ0aGVtZSI6eyJtYWluXzAiOiIjMDBCM0ZBIiwibWFpbl8xIjoiIzFBQTFGRiIsIm1haW5fMiI6IiMwQUU2RkYiLCJzdWJfMCI6IiNDQ0YwRkUiLCJib3JkZXJfMCI6IiNGRkFDMDAiLCJkaXNhYmxlXzAiOiIjQ0NDQ0NDIiwic3ViXzEiOiIjRkZCODAwIiwiZm9udF8wIjoiI0ZGRkZGRiIsImZvbnRfMSI6IiMzMzMzMzMiLCJmb250XzIiOiIjNjY2NjY2IiwiZm9udF9zdWJfMCI6IiM5OTk5OTkiLCJmb250X3N1Yl8xIjoiI0ZGOTMwMCIsImZvbnRfaGlnaGxpZ2h0XzAiOiIjMDBCM0ZBIiwiZm9udF9kaXNhYmxlXzAiOiIjQ0NDQ0NDIn0sIndpZGdldCI6eyJuYW1lIjoiU3RhY2siLCJpZCI6InN0YWNrIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiY2hpbGRyZW4iOlt7Im5hbWUiOiJQR0NCYWNrZ3JvdW5kIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19LCJleHRyYSI6eyJiZyI6IiMzMTJDNDIifX0sImlkIjoiYmFja2dyb3VuZCJ9LHsibmFtZSI6IkxpdmVQbGF5YmFjayIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwiZXh0cmEiOnsic2FwIjp0cnVlLCJwbGF5UmVjb3JkIjp0cnVlLCJwY2RuRW5hYmxlIjpmYWxzZSwicEJhckJvdHRvbSI6OTIsInBCYXJMZWZ0IjowLCJwQmFyV2lkdGgiOjc1MCwicEJ0bkxlZnQiOjI0LCJwQnRuQm90dG9tIjoyNCwicEJ0bldpZHRoIjo2OCwicEJ0bkhlaWdodCI6NjgsImV4aXRQbGF5ZXJFbmFibGUiOnRydWV9fSwiaWQiOiJMaXZlUGxheWJhY2sifSx7Im5hbWUiOiJQR0NMaW5rTWljIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH0sInZpc2libGUiOmZhbHNlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfSwidmlzaWJsZSI6dHJ1ZX19LCJpZCI6IlBHQ0xpbmtNaWMifSx7Im5hbWUiOiJMUkxpdmVTbGlkZSIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwiZXh0cmEiOnsibGVmdFRvUmlnaHRPblBvcnRyYWl0Ijp0cnVlLCJ0b3BUb0JvdHRvbU9uUG9ydHJhaXQiOmZhbHNlLCJsZWZ0VG9SaWdodE9uTGFuZHNjYXBlIjpmYWxzZSwidG9wVG9Cb3R0b21PbkxhbmRzY2FwZSI6ZmFsc2V9fSwiaWQiOiJzbGlkZSIsImNoaWxkcmVuIjpbeyJuYW1lIjoiTGl2ZVdlZXgiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJpZCI6ImxpdmUtd2VleCJ9XX0seyJuYW1lIjoiQmFja0J0biIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7ImIiOjI0LCJyIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjgsImgiOjY4fSwidmlzaWJsZSI6dHJ1ZSwic2FmZUFyZWEiOnRydWV9LCJleHRyYSI6eyJzcmMiOiJodHRwczovL2ltZy5hbGljZG4uY29tL3Rmcy9UQjFDNkxZQmhEMWdLMGpTWkZ5WFhjaU9WWGEtMTAyLTEwMi5wbmcifX0sImlkIjoiYmFjay1idG4ifV19fQ==";

}
