/*
 * Supplies a fixed pair of page layouts, one for landscape and one for portrait, each stored as a
 * Base64 string. The raw layout getters hand back the encoded strings directly. The model getters
 * first run init, which decodes both strings and turns them into TemplateModel objects through the
 * IDeserialize service obtained from Dsl. The models are built together on the first model request
 * and are then reused, so a call to either model getter prepares both.
 */
package com.youku.live.livesdk.preloader.templates.t9;

import android.util.Base64;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.livesdk.preloader.templates.ITemplate;
import com.youku.live.widgets.model.template.TemplateModel;

public class LayoutTemplate implements ITemplate {

    /**
     * Created lazily by getInstance and reused by every later getInstance call.
     */
    private static LayoutTemplate sInstance;

    /**
     * Null until init finishes. It is assigned in the same locked block as portraitModel.
     */
    private TemplateModel landscapeModel;
    private TemplateModel portraitModel;

    /**
     * The null check outside the lock skips locking once the instance exists. The check inside the
     * lock ensures that two threads which both saw null still create only one instance.
     */
    public static ITemplate getInstance() {
        if (sInstance == null) {
            synchronized (LayoutTemplate.class) {
                if (sInstance == null) {
                    sInstance = new LayoutTemplate();
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private, so code in this package can still build separate instances. Each instance
     * keeps its own isInit flag and its own models.
     */
    LayoutTemplate() {
    }

    /**
     * Volatile, so a thread that reads true outside the lock also sees the model fields that were
     * written before the flag was set.
     */
    private volatile boolean isInit = false;

    // Decodes both Base64 layouts and deserializes them once
    private void init() {
        if (!isInit) {
            // Locks the class object, the same monitor getInstance uses. Creating the singleton
            // and initializing the models therefore never overlap.
            synchronized (LayoutTemplate.class) {
                if (!isInit) {
                    // Flag 0 is Base64.DEFAULT. The decoded bytes become a String in the platform
                    // default charset. A malformed Base64 string makes decode throw
                    // IllegalArgumentException, which propagates to the getter.
                    String landscapeJson = new String(Base64.decode(
                            landscapeLayout
                            , 0));
                    // If deserialize throws, isInit stays false and the next model getter call
                    // tries again from the start. If it returns null, that null is stored and
                    // kept, because isInit still becomes true.
                    landscapeModel = Dsl.getService(IDeserialize.class).deserialize(landscapeJson, TemplateModel.class);
                    String portraitJson = new String(Base64.decode(
                            portraitLayout
                            , 0));
                    // Portrait is deserialized only after landscape succeeds. A failure here
                    // leaves landscapeModel set but isInit false, so both models are rebuilt on
                    // the next call.
                    portraitModel = Dsl.getService(IDeserialize.class).deserialize(portraitJson, TemplateModel.class);
                    // Set last so that other threads see true only after both model fields hold
                    // their results.
                    isInit = true;
                }
            }
        }
    }

    /**
     * Encoded layout for landscape. It is returned unchanged by getLandscapeLayout and decoded
     * only inside init.
     */
    private static final String landscapeLayout = "eyJpZCI6InlrX3BnYyIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS4zIiwic3RhbmRhcmRXaWR0aCI6NzUwLCJzdXBwb3J0TGFuZHNjYXBlIjp0cnVlLCJwbHVnaW5zIjpbeyJuYW1lIjoiRGFnb0NoYW5uZWwiLCJleHRyYSI6e319LHsibmFtZSI6IkxpdmVGdWxsSW5mb1Y0IiwiZXh0cmEiOnt9fV0sInRoZW1lIjp7Im1haW5fMCI6IiMwMEIzRkEiLCJtYWluXzEiOiIjMUFBMUZGIiwibWFpbl8yIjoiIzBBRTZGRiIsInN1Yl8wIjoiI0NDRjBGRSIsImJvcmRlcl8wIjoiI0ZGQUMwMCIsImRpc2FibGVfMCI6IiNDQ0NDQ0MiLCJzdWJfMSI6IiNGRkI4MDAiLCJmb250XzAiOiIjRkZGRkZGIiwiZm9udF8xIjoiIzMzMzMzMyIsImZvbnRfMiI6IiM2NjY2NjYiLCJmb250X3N1Yl8wIjoiIzk5OTk5OSIsImZvbnRfc3ViXzEiOiIjRkY5MzAwIiwiZm9udF9oaWdobGlnaHRfMCI6IiMwMEIzRkEiLCJmb250X2Rpc2FibGVfMCI6IiNDQ0NDQ0MifSwid2lkZ2V0Ijp7Im5hbWUiOiJTdGFjayIsImlkIjoic3RhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJjaGlsZHJlbiI6W3sibmFtZSI6IlBHQ0JhY2tncm91bmQiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImJnIjoiIzMxMkM0MiJ9fSwiaWQiOiJiYWNrZ3JvdW5kIn0seyJuYW1lIjoiTGl2ZVBsYXliYWNrIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MTYwLCJsIjowfSwiZGltZW5zaW9ucyI6eyJ3Ijo3NTAsImgiOjQyMn0sInNhZmVBcmVhIjp0cnVlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfSwic2FmZUFyZWEiOmZhbHNlfSwiZXh0cmEiOnsic2FwIjp0cnVlLCJwbGF5UmVjb3JkIjp0cnVlLCJwY2RuRW5hYmxlIjpmYWxzZSwiZXhpdFBsYXllckVuYWJsZSI6dHJ1ZX19LCJpZCI6IkxpdmVQbGF5YmFjayJ9LHsibmFtZSI6IlBHQ0xpbmtNaWMiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfSwidmlzaWJsZSI6ZmFsc2V9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9LCJ2aXNpYmxlIjp0cnVlfX0sImlkIjoiUEdDTGlua01pYyJ9LHsibmFtZSI6IkJhY2tCdG4iLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJiIjoyNCwiciI6MjR9LCJkaW1lbnNpb25zIjp7InciOjY4LCJoIjo2OH0sInZpc2libGUiOnRydWUsInNhZmVBcmVhIjp0cnVlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJiIjoyNCwiciI6MjR9LCJkaW1lbnNpb25zIjp7InciOjY4LCJoIjo2OH0sInZpc2libGUiOmZhbHNlfSwiZXh0cmEiOnsic3JjIjoiaHR0cHM6Ly9ndy5hbGljZG4uY29tL3Rmcy9UQjFDNkxZQmhEMWdLMGpTWkZ5WFhjaU9WWGEtMTAyLTEwMi5wbmcifX0sImlkIjoiYmFjay1idG4ifSx7Im5hbWUiOiJMUkxpdmVTbGlkZSIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwiZXh0cmEiOnsibGVmdFRvUmlnaHRPblBvcnRyYWl0Ijp0cnVlLCJ0b3BUb0JvdHRvbU9uUG9ydHJhaXQiOmZhbHNlLCJsZWZ0VG9SaWdodE9uTGFuZHNjYXBlIjpmYWxzZSwidG9wVG9Cb3R0b21PbkxhbmRzY2FwZSI6ZmFsc2V9fSwiaWQiOiJzbGlkZSIsImNoaWxkcmVuIjpbeyJuYW1lIjoiQW5jaG9ySW5mbyIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjEyLCJsIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6Mjk0LCJoIjo3Mn0sInZpc2libGUiOnRydWUsInNhZmVBcmVhIjp0cnVlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjoxMiwibCI6MjR9LCJkaW1lbnNpb25zIjp7InciOjI5NCwiaCI6NzJ9LCJ2aXNpYmxlIjpmYWxzZSwic2FmZUFyZWEiOnRydWV9LCJleHRyYSI6e319LCJpZCI6ImFuY2hvci1pbmZvIn0seyJuYW1lIjoiTGl2ZVdlZXgiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJpZCI6ImxpdmUtd2VleCJ9XX1dfX0=";
    /**
     * Encoded layout for portrait. It is returned unchanged by getPortraitLayout and decoded only
     * inside init.
     */
    private static final String portraitLayout = "eyJpZCI6InlrX3BnYyIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS4zIiwic3RhbmRhcmRXaWR0aCI6NzUwLCJzdXBwb3J0TGFuZHNjYXBlIjpmYWxzZSwicGx1Z2lucyI6W3sibmFtZSI6IkRhZ29DaGFubmVsIiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMaXZlRnVsbEluZm9WNCIsImV4dHJhIjp7fX1dLCJ0aGVtZSI6eyJtYWluXzAiOiIjMDBCM0ZBIiwibWFpbl8xIjoiIzFBQTFGRiIsIm1haW5fMiI6IiMwQUU2RkYiLCJzdWJfMCI6IiNDQ0YwRkUiLCJib3JkZXJfMCI6IiNGRkFDMDAiLCJkaXNhYmxlXzAiOiIjQ0NDQ0NDIiwic3ViXzEiOiIjRkZCODAwIiwiZm9udF8wIjoiI0ZGRkZGRiIsImZvbnRfMSI6IiMzMzMzMzMiLCJmb250XzIiOiIjNjY2NjY2IiwiZm9udF9zdWJfMCI6IiM5OTk5OTkiLCJmb250X3N1Yl8xIjoiI0ZGOTMwMCIsImZvbnRfaGlnaGxpZ2h0XzAiOiIjMDBCM0ZBIiwiZm9udF9kaXNhYmxlXzAiOiIjQ0NDQ0NDIn0sIndpZGdldCI6eyJuYW1lIjoiU3RhY2siLCJpZCI6InN0YWNrIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiY2hpbGRyZW4iOlt7Im5hbWUiOiJQR0NCYWNrZ3JvdW5kIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19LCJleHRyYSI6eyJiZyI6IiMzMTJDNDIifX0sImlkIjoiYmFja2dyb3VuZCJ9LHsibmFtZSI6IkxpdmVQbGF5YmFjayIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwiZXh0cmEiOnsic2FwIjp0cnVlLCJwbGF5UmVjb3JkIjp0cnVlLCJwY2RuRW5hYmxlIjpmYWxzZSwicEJhckJvdHRvbSI6OTIsInBCYXJMZWZ0IjowLCJwQmFyV2lkdGgiOjc1MCwicEJ0bkxlZnQiOjI0LCJwQnRuQm90dG9tIjoyNCwicEJ0bldpZHRoIjo2OCwicEJ0bkhlaWdodCI6NjgsImV4aXRQbGF5ZXJFbmFibGUiOnRydWV9fSwiaWQiOiJMaXZlUGxheWJhY2sifSx7Im5hbWUiOiJQR0NMaW5rTWljIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH0sInZpc2libGUiOmZhbHNlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfSwidmlzaWJsZSI6dHJ1ZX19LCJpZCI6IlBHQ0xpbmtNaWMifSx7Im5hbWUiOiJCYWNrQnRuIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsiYiI6MjQsInIiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2OCwiaCI6Njh9LCJ2aXNpYmxlIjp0cnVlLCJzYWZlQXJlYSI6dHJ1ZX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsiYiI6MjQsInIiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2OCwiaCI6Njh9LCJ2aXNpYmxlIjpmYWxzZX0sImV4dHJhIjp7InNyYyI6Imh0dHBzOi8vZ3cuYWxpY2RuLmNvbS90ZnMvVEIxQzZMWUJoRDFnSzBqU1pGeVhYY2lPVlhhLTEwMi0xMDIucG5nIn19LCJpZCI6ImJhY2stYnRuIn0seyJuYW1lIjoiTFJMaXZlU2xpZGUiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImxlZnRUb1JpZ2h0T25Qb3J0cmFpdCI6dHJ1ZSwidG9wVG9Cb3R0b21PblBvcnRyYWl0IjpmYWxzZSwibGVmdFRvUmlnaHRPbkxhbmRzY2FwZSI6ZmFsc2UsInRvcFRvQm90dG9tT25MYW5kc2NhcGUiOmZhbHNlfX0sImlkIjoic2xpZGUiLCJjaGlsZHJlbiI6W3sibmFtZSI6IkFuY2hvckluZm8iLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjoxMiwibCI6MjR9LCJkaW1lbnNpb25zIjp7InciOjI5NCwiaCI6NzJ9LCJ2aXNpYmxlIjp0cnVlLCJzYWZlQXJlYSI6dHJ1ZX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsidCI6MTIsImwiOjI0fSwiZGltZW5zaW9ucyI6eyJ3IjoyOTQsImgiOjcyfSwidmlzaWJsZSI6ZmFsc2UsInNhZmVBcmVhIjp0cnVlfSwiZXh0cmEiOnt9fSwiaWQiOiJhbmNob3ItaW5mbyJ9LHsibmFtZSI6IkxpdmVXZWV4IiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiaWQiOiJsaXZlLXdlZXgifV19XX19";

    @Override
    public String getLandscapeLayout() {
        // Returns the encoded text without running init, so no decoding or deserializing happens
        // on this path.
        return landscapeLayout;
    }

    @Override
    public String getPortraitLayout() {
        return portraitLayout;
    }

    @Override
    public TemplateModel getLandscapeModel() {
        // Runs on every call. After the first successful run it costs a single volatile read and
        // takes no lock.
        init();
        return landscapeModel;
    }

    @Override
    public TemplateModel getPortraitModel() {
        // Shares init with getLandscapeModel, so the first call here also builds the landscape
        // model.
        init();
        return portraitModel;
    }
}
