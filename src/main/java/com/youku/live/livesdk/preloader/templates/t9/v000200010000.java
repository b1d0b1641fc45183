/*
 * Holds two fixed Base64-encoded layout descriptions, one for landscape and one for portrait, and
 * turns them into TemplateModel objects on demand. Callers obtain the single shared instance
 * through getInstance and then ask for either the raw encoded text or a parsed model. Both models
 * are built together the first time either model getter runs, under the class monitor that also
 * guards instance creation, and are reused on every later call. The raw getters do no decoding and
 * can be called at any time without triggering that work.
 */
package com.youku.live.livesdk.preloader.templates.t9;

import android.util.Base64;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.livesdk.preloader.templates.ITemplate;
import com.youku.live.widgets.model.template.TemplateModel;

/**
 * ITemplate implementation whose whole content is the two constant layouts below; beyond the
 * lazily parsed models it keeps no state.
 */
public class v000200010000 implements ITemplate {
    /**
     * Set to true only after both models are assigned; because it is volatile, a thread that reads
     * true also sees the two model references written before it, so the first check in init can
     * skip the lock without observing half-built state.
     */
    private volatile boolean isInit = false;
    /**
     * Null until init completes; afterwards it holds the model parsed from landscapeLayout and is
     * shared by every caller of getLandscapeModel, the portrait field below following the same
     * rule.
     */
    private TemplateModel landscapeModel;
    private TemplateModel portraitModel;

    /**
     * Lazily created shared instance, set once by getInstance and never cleared.
     */
    private static v000200010000 sInstance;

    /**
     * 获取实例
     */
    public static ITemplate getInstance() {
        // Checked once outside the lock so that calls after the first avoid synchronizing, and
        // again inside it so two threads racing on the first call do not both construct an
        // instance.
        if (null == sInstance) {
            synchronized (v000200010000.class) {
                if (null == sInstance) {
                    sInstance = new v000200010000();
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private, so code outside this package has to go through getInstance; a second
     * instance built within the package would parse its own copies of the models.
     */
    v000200010000() {
    }

    /**
     * Decodes and deserializes both layouts, once per instance when it succeeds. If decoding or
     * deserialization throws, the exception leaves the lock with isInit still false, so the next
     * model getter repeats the whole step, re-parsing both layouts even if the landscape one had
     * already been assigned.
     */
    private void init() {
        if (!isInit) {
            synchronized (v000200010000.class) {
                if (!isInit) {
                    // Base64.DEFAULT decoding yields raw bytes, which become the text handed to
                    // the deserializer; the portrait layout goes through the same two steps below.
                    String landscapeLayoutJson = new String(Base64.decode(landscapeLayout, Base64.DEFAULT));
                    // The deserializer is looked up from the Dsl service registry on each use
                    // rather than kept in a field.
                    landscapeModel = Dsl.getService(IDeserialize.class).deserialize(landscapeLayoutJson, TemplateModel.class);

                    String portraitLayoutJson = new String(Base64.decode(portraitLayout, Base64.DEFAULT));
                    portraitModel = Dsl.getService(IDeserialize.class).deserialize(portraitLayoutJson, TemplateModel.class);
                    // Written last so that no thread sees the flag set before both models exist;
                    // moving it earlier would let a concurrent getter skip the lock and return a
                    // null model.
                    isInit = true;
                }
            }
        }
    }

    /**
     * Encoded portrait layout; kept in encoded form, returned unchanged by getPortraitLayout and
     * decoded only inside init.
     */
    private static final String portraitLayout = "eyJpZCI6InlrX3BnYyIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS41Iiwic3RhbmRhcmRXaWR0aCI6NzUwLCJzdXBwb3J0TGFuZHNjYXBlIjpmYWxzZSwicGx1Z2lucyI6W3sibmFtZSI6IkRhZ29DaGFubmVsIiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMaXZlRnVsbEluZm9WNCIsImV4dHJhIjp7fX0seyJuYW1lIjoiWWtJbUNoYW5uZWwiLCJleHRyYSI6e319XSwidGhlbWUiOnsibWFpbl8wIjoiIzAwQjNGQSIsIm1haW5fMSI6IiMxQUExRkYiLCJtYWluXzIiOiIjMEFFNkZGIiwic3ViXzAiOiIjQ0NGMEZFIiwiYm9yZGVyXzAiOiIjRkZBQzAwIiwiZGlzYWJsZV8wIjoiI0NDQ0NDQyIsInN1Yl8xIjoiI0ZGQjgwMCIsImZvbnRfMCI6IiNGRkZGRkYiLCJmb250XzEiOiIjMzMzMzMzIiwiZm9udF8yIjoiIzY2NjY2NiIsImZvbnRfc3ViXzAiOiIjOTk5OTk5IiwiZm9udF9zdWJfMSI6IiNGRjkzMDAiLCJmb250X2hpZ2hsaWdodF8wIjoiIzAwQjNGQSIsImZvbnRfZGlzYWJsZV8wIjoiI0NDQ0NDQyJ9LCJ3aWRnZXQiOnsibmFtZSI6IlN0YWNrIiwiaWQiOiJzdGFjayIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImNoaWxkcmVuIjpbeyJuYW1lIjoiUEdDQmFja2dyb3VuZCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwiZXh0cmEiOnsiYmciOiIjMzEyQzQyIn19LCJpZCI6ImJhY2tncm91bmQifSx7Im5hbWUiOiJMaXZlUGxheWJhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7InNhcCI6dHJ1ZSwicGxheVJlY29yZCI6dHJ1ZSwicGNkbkVuYWJsZSI6ZmFsc2UsInBCYXJCb3R0b20iOjkyLCJwQmFyTGVmdCI6MCwicEJhcldpZHRoIjo3NTAsInBCdG5MZWZ0IjoyNCwicEJ0bkJvdHRvbSI6MjQsInBCdG5XaWR0aCI6NjgsInBCdG5IZWlnaHQiOjY4LCJleGl0UGxheWVyRW5hYmxlIjp0cnVlfX0sImlkIjoiTGl2ZVBsYXliYWNrIn0seyJuYW1lIjoiUEdDTGlua01pYyIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9LCJ2aXNpYmxlIjpmYWxzZX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH0sInZpc2libGUiOnRydWV9fSwiaWQiOiJQR0NMaW5rTWljIn0seyJuYW1lIjoiQmFja0J0biIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7ImIiOjI0LCJyIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjgsImgiOjY4fSwidmlzaWJsZSI6dHJ1ZSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7ImIiOjI0LCJyIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjgsImgiOjY4fSwidmlzaWJsZSI6ZmFsc2V9LCJleHRyYSI6eyJzcmMiOiJodHRwczovL2d3LmFsaWNkbi5jb20vdGZzL1RCMUM2TFlCaEQxZ0swalNaRnlYWGNpT1ZYYS0xMDItMTAyLnBuZyJ9fSwiaWQiOiJiYWNrLWJ0biJ9LHsibmFtZSI6IkxSTGl2ZVNsaWRlIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19LCJleHRyYSI6eyJsZWZ0VG9SaWdodE9uUG9ydHJhaXQiOnRydWUsInRvcFRvQm90dG9tT25Qb3J0cmFpdCI6ZmFsc2UsImxlZnRUb1JpZ2h0T25MYW5kc2NhcGUiOmZhbHNlLCJ0b3BUb0JvdHRvbU9uTGFuZHNjYXBlIjpmYWxzZX19LCJpZCI6InNsaWRlIiwiY2hpbGRyZW4iOlt7Im5hbWUiOiJSb29tSW5mbyIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjEyLCJsIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NzAyLCJoIjo3Mn0sInZpc2libGUiOnRydWUsInNhZmVBcmVhIjp0cnVlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowfSwiZGltZW5zaW9ucyI6eyJ3Ijo3MDIsImgiOjcyfSwidmlzaWJsZSI6ZmFsc2UsInNhZmVBcmVhIjp0cnVlfSwiZXh0cmEiOnsiZ3VhcmQiOmZhbHNlfX0sImlkIjoicm9vbS1pbmZvIn0seyJuYW1lIjoiQm90dG9tQmFyIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsiYiI6MjQsImwiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2MTQsImgiOjY4fSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7ImIiOjAsImwiOjB9LCJkaW1lbnNpb25zIjp7InciOjYxNCwiaCI6Njh9LCJ2aXNpYmxlIjpmYWxzZSwic2FmZUFyZWEiOnRydWV9fSwiaWQiOiJib3R0b20tYmFyIn0seyJuYW1lIjoiTGl2ZVdlZXgiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJpZCI6ImxpdmUtd2VleCJ9XX1dfX0=";
    /**
     * Encoded landscape layout, handled the same way as the portrait one.
     */
    private static final String landscapeLayout = "eyJpZCI6InlrX3BnYyIsInBsYXlUeXBlIjoiaW50ZXJhY3QiLCJ2ZXJzaW9uIjoiMS41Iiwic3RhbmRhcmRXaWR0aCI6NzUwLCJzdXBwb3J0TGFuZHNjYXBlIjp0cnVlLCJwbHVnaW5zIjpbeyJuYW1lIjoiRGFnb0NoYW5uZWwiLCJleHRyYSI6e319LHsibmFtZSI6IkxpdmVGdWxsSW5mb1Y0IiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJZa0ltQ2hhbm5lbCIsImV4dHJhIjp7fX1dLCJ0aGVtZSI6eyJtYWluXzAiOiIjMDBCM0ZBIiwibWFpbl8xIjoiIzFBQTFGRiIsIm1haW5fMiI6IiMwQUU2RkYiLCJzdWJfMCI6IiNDQ0YwRkUiLCJib3JkZXJfMCI6IiNGRkFDMDAiLCJkaXNhYmxlXzAiOiIjQ0NDQ0NDIiwic3ViXzEiOiIjRkZCODAwIiwiZm9udF8wIjoiI0ZGRkZGRiIsImZvbnRfMSI6IiMzMzMzMzMiLCJmb250XzIiOiIjNjY2NjY2IiwiZm9udF9zdWJfMCI6IiM5OTk5OTkiLCJmb250X3N1Yl8xIjoiI0ZGOTMwMCIsImZvbnRfaGlnaGxpZ2h0XzAiOiIjMDBCM0ZBIiwiZm9udF9kaXNhYmxlXzAiOiIjQ0NDQ0NDIn0sIndpZGdldCI6eyJuYW1lIjoiU3RhY2siLCJpZCI6InN0YWNrIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiY2hpbGRyZW4iOlt7Im5hbWUiOiJQR0NCYWNrZ3JvdW5kIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19LCJleHRyYSI6eyJiZyI6IiMzMTJDNDIifX0sImlkIjoiYmFja2dyb3VuZCJ9LHsibmFtZSI6IkxpdmVQbGF5YmFjayIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjE2MCwibCI6MH0sImRpbWVuc2lvbnMiOnsidyI6NzUwLCJoIjo0MjJ9LCJzYWZlQXJlYSI6dHJ1ZX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH0sInNhZmVBcmVhIjpmYWxzZX0sImV4dHJhIjp7InNhcCI6dHJ1ZSwicGxheVJlY29yZCI6dHJ1ZSwicGNkbkVuYWJsZSI6ZmFsc2UsImV4aXRQbGF5ZXJFbmFibGUiOnRydWV9fSwiaWQiOiJMaXZlUGxheWJhY2sifSx7Im5hbWUiOiJQR0NMaW5rTWljIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH0sInZpc2libGUiOmZhbHNlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfSwidmlzaWJsZSI6dHJ1ZX19LCJpZCI6IlBHQ0xpbmtNaWMifSx7Im5hbWUiOiJCYWNrQnRuIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsiYiI6MjQsInIiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2OCwiaCI6Njh9LCJ2aXNpYmxlIjp0cnVlLCJzYWZlQXJlYSI6dHJ1ZX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsiYiI6MjQsInIiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2OCwiaCI6Njh9LCJ2aXNpYmxlIjpmYWxzZX0sImV4dHJhIjp7InNyYyI6Imh0dHBzOi8vZ3cuYWxpY2RuLmNvbS90ZnMvVEIxQzZMWUJoRDFnSzBqU1pGeVhYY2lPVlhhLTEwMi0xMDIucG5nIn19LCJpZCI6ImJhY2stYnRuIn0seyJuYW1lIjoiTFJMaXZlU2xpZGUiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImxlZnRUb1JpZ2h0T25Qb3J0cmFpdCI6dHJ1ZSwidG9wVG9Cb3R0b21PblBvcnRyYWl0IjpmYWxzZSwibGVmdFRvUmlnaHRPbkxhbmRzY2FwZSI6ZmFsc2UsInRvcFRvQm90dG9tT25MYW5kc2NhcGUiOmZhbHNlfX0sImlkIjoic2xpZGUiLCJjaGlsZHJlbiI6W3sibmFtZSI6IlJvb21JbmZvIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MTIsImwiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo3MDIsImgiOjcyfSwidmlzaWJsZSI6dHJ1ZSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7InQiOjAsImwiOjB9LCJkaW1lbnNpb25zIjp7InciOjcwMiwiaCI6NzJ9LCJ2aXNpYmxlIjpmYWxzZSwic2FmZUFyZWEiOnRydWV9LCJleHRyYSI6eyJndWFyZCI6ZmFsc2V9fSwiaWQiOiJyb29tLWluZm8ifSx7Im5hbWUiOiJCb3R0b21CYXIiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJiIjoyNCwibCI6MjR9LCJkaW1lbnNpb25zIjp7InciOjYxNCwiaCI6Njh9LCJzYWZlQXJlYSI6dHJ1ZX0sImxhbmRzY2FwZSI6eyJtYXJnaW4iOnsiYiI6MCwibCI6MH0sImRpbWVuc2lvbnMiOnsidyI6NjE0LCJoIjo2OH0sInZpc2libGUiOmZhbHNlLCJzYWZlQXJlYSI6dHJ1ZX19LCJpZCI6ImJvdHRvbS1iYXIifSx7Im5hbWUiOiJMaXZlV2VleCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImlkIjoibGl2ZS13ZWV4In1dfV19fQ==";

    @Override
    public String getLandscapeLayout() {
        // Returns the encoded constant itself, not decoded text, and does not call init.
        return landscapeLayout;
    }

    @Override
    public String getPortraitLayout() {
        return portraitLayout;
    }

    @Override
    public TemplateModel getLandscapeModel() {
        // Ensures both models exist before reading the field; the first call on any thread pays
        // for parsing both layouts, and later calls return the cached object.
        init();
        return landscapeModel;
    }

    @Override
    public TemplateModel getPortraitModel() {
        // Same lazy path as getLandscapeModel, so whichever getter runs first also prepares the
        // other model.
        init();
        return portraitModel;
    }
}
