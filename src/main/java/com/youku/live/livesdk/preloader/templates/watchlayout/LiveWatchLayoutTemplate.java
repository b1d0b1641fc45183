/*
 * Supplies a fixed pair of layout templates, one for landscape and one for portrait, each stored
 * as a Base64 constant. The raw constants are returned directly. The parsed models are built
 * together on the first model request: init() decodes both constants, turns the bytes into text,
 * and passes each text to the deserialization service obtained through Dsl to get a TemplateModel.
 * getInstance() lazily creates one shared instance, so callers using it see the same two models
 * once they are built. Both getInstance() and init() lock on the class object, so their locked
 * sections never run at the same time.
 */
package com.youku.live.livesdk.preloader.templates.watchlayout;

import android.util.Base64;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.livesdk.preloader.templates.ITemplate;
import com.youku.live.widgets.model.template.TemplateModel;

public class LiveWatchLayoutTemplate implements ITemplate {

    /**
     * Shared instance, created on the first getInstance() call and returned unchanged afterwards.
     */
    private static LiveWatchLayoutTemplate sInstance;

    public static ITemplate getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check, made
        // while holding the lock, keeps two threads that both saw null from each creating an
        // instance.
        if(sInstance == null) {
            synchronized (LiveWatchLayoutTemplate.class) {
                if(sInstance == null) {
                    sInstance = new LiveWatchLayoutTemplate();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set only after both models have been assigned, so true means init() has finished. Being
     * volatile lets the unlocked check in init() see a write made by another thread.
     */
    private volatile boolean isInit = false;
    /**
     * Null until init() completes; then holds the model parsed from the landscape constant.
     */
    private TemplateModel landscapeModel;
    /**
     * Null until init() completes; then holds the model parsed from the portrait constant.
     */
    private TemplateModel portraitModel;
    /**
     * Package-private, so other classes in this package can also create instances. The constructor
     * does no work and leaves all parsing to init().
     */
    LiveWatchLayoutTemplate() {

    }

    /**
     * Builds both models once. If decoding or deserialization throws, isInit stays false, and the
     * next model request runs the whole step again, including the landscape part.
     */
    private void init() {
        if(!isInit) {
            synchronized (LiveWatchLayoutTemplate.class) {
                if(!isInit) {
                    // Base64.DEFAULT reads the standard alphabet and ignores line breaks in the
                    // input.
                    byte[] be = Base64.decode(landscapeLayout,Base64.DEFAULT);
                    // No charset is passed, so the bytes are read with the platform default
                    // charset.
                    String landscapeJson = new String(be);
                    landscapeModel = Dsl.getService(IDeserialize.class).deserialize(landscapeJson,TemplateModel.class);
                    // Reuses the same buffer variable for the portrait constant.
                    be = Base64.decode(portraitLayout,Base64.DEFAULT);
                    String portraitJson = new String(be);
                    portraitModel = Dsl.getService(IDeserialize.class).deserialize(portraitJson,TemplateModel.class);
                    // Assigned last, so the volatile write publishes both model fields: a thread
                    // that reads true also sees them set.
                    isInit = true;
                }
            }
        }
    }

    /**
     * Returns the encoded constant as stored, without decoding or parsing, so this getter does not
     * trigger init().
     */
    @Override
    public String getLandscapeLayout() {
        return landscapeLayout;
    }

    @Override
    public String getPortraitLayout() {
        return portraitLayout;
    }

    @Override
    public TemplateModel getLandscapeModel() {
        // Parses both templates on first use, so the first call to either model getter pays the
        // parsing cost for both.
        init();
        return landscapeModel;
    }

    @Override
    public TemplateModel getPortraitModel() {
        // After init() has completed once, this returns the same model object on every call.
        init();
        return portraitModel;
    }

    //Base64编码
    private static final String landscapeLayout = "eyJpZCI6ImxhaWZlbmdfd2F0Y2giLCJwbGF5VHlwZSI6ImludGVyYWN0IiwidmVyc2lvbiI6IjEuNSIsInN0YW5kYXJkV2lkdGgiOjc1MCwicGx1Z2lucyI6W3sibmFtZSI6IkRhZ29DaGFubmVsIiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMYWlmZW5nUm9vbUluZm8iLCJleHRyYSI6e319LHsibmFtZSI6IkxpdmVGdWxsSW5mb1Y0IiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMYWlmZW5nRm9sbG93R3VpZGVQbHVnaW4iLCJleHRyYSI6e319XSwidGhlbWUiOnsibWFpbl8wIjoiI0ZGQUMwMCIsIm1haW5fMSI6IiNGRjgyMDAiLCJtYWluXzIiOiIjRkZCNzAwIiwic3ViXzAiOiIjRkZGNkRFIiwiYm9yZGVyXzAiOiIjRkZBQzAwIiwiZGlzYWJsZV8wIjoiI0NDQ0NDQyIsInN1Yl8xIjoiI0ZGQjgwMCIsImZvbnRfMCI6IiNGRkZGRkYiLCJmb250XzEiOiIjMzMzMzMzIiwiZm9udF8yIjoiIzY2NjY2NiIsImZvbnRfc3ViXzAiOiIjOTk5OTk5IiwiZm9udF9zdWJfMSI6IiNGRjkzMDAiLCJmb250X2hpZ2hsaWdodF8wIjoiI0ZGQUMwMCIsImZvbnRfZGlzYWJsZV8wIjoiI0NDQ0NDQyJ9LCJ3aWRnZXQiOnsibmFtZSI6IlN0YWNrIiwiaWQiOiJzdGFjayIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImNoaWxkcmVuIjpbeyJuYW1lIjoiQmFja2dyb3VuZCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImlkIjoiYmFja2dyb3VuZCIsImV4dHJhIjp7ImJnIjoiIzMxMkM0MiJ9fSx7Im5hbWUiOiJMaXZlUGxheWJhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjoxNjAsImwiOjB9LCJkaW1lbnNpb25zIjp7InciOjc1MCwiaCI6NDIwfSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9LCJzYWZlQXJlYSI6ZmFsc2V9LCJleHRyYSI6eyJub3J2IjpmYWxzZSwic3BjIjp0cnVlLCJzYXAiOmZhbHNlLCJzcGNkIjp0cnVlLCJ0bnIiOjEwMDAsInBjZG5FbmFibGUiOmZhbHNlLCJmcmVlTGF5b3V0Ijp0cnVlfX0sImlkIjoiTGl2ZVBsYXliYWNrIn0seyJuYW1lIjoiQmFja0J0biIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7ImIiOjI0LCJyIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjgsImgiOjY4fSwidmlzaWJsZSI6dHJ1ZSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7ImIiOjI0LCJyIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjgsImgiOjY4fSwidmlzaWJsZSI6ZmFsc2V9LCJleHRyYSI6eyJzcmMiOiJodHRwczovL2d3LmFsaWNkbi5jb20vdGZzL1RCMUM2TFlCaEQxZ0swalNaRnlYWGNpT1ZYYS0xMDItMTAyLnBuZyJ9fSwiaWQiOiJiYWNrLWJ0biJ9LHsibmFtZSI6IkxSTGl2ZVNsaWRlIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19LCJleHRyYSI6eyJsZWZ0VG9SaWdodE9uUG9ydHJhaXQiOnRydWUsInRvcFRvQm90dG9tT25Qb3J0cmFpdCI6dHJ1ZSwibGVmdFRvUmlnaHRPbkxhbmRzY2FwZSI6ZmFsc2UsInRvcFRvQm90dG9tT25MYW5kc2NhcGUiOmZhbHNlfX0sImlkIjoic2xpZGUiLCJjaGlsZHJlbiI6W3sibmFtZSI6IlJvb21JbmZvIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MTIsImwiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo3MDIsImgiOjcyfSwidmlzaWJsZSI6dHJ1ZSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7InQiOjAsImwiOjB9LCJkaW1lbnNpb25zIjp7InciOjcwMiwiaCI6NzJ9LCJ2aXNpYmxlIjpmYWxzZSwic2FmZUFyZWEiOnRydWV9LCJleHRyYSI6eyJndWFyZCI6dHJ1ZX19LCJpZCI6InJvb20taW5mbyJ9LHsibmFtZSI6IkJvdHRvbUJhciIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7ImIiOjI0LCJsIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjE0LCJoIjo2OH0sInNhZmVBcmVhIjp0cnVlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJiIjowLCJsIjowfSwiZGltZW5zaW9ucyI6eyJ3Ijo2MTQsImgiOjY4fSwidmlzaWJsZSI6ZmFsc2UsInNhZmVBcmVhIjp0cnVlfX0sImlkIjoiYm90dG9tLWJhciJ9LHsibmFtZSI6IkxpdmVXZWV4IiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiaWQiOiJsaXZlLXdlZXgifV19XX19";
    /**
     * Portrait template in the same Base64 form as the landscape constant above. init() parses it
     * into portraitModel, and getPortraitLayout() returns it unparsed.
     */
    private static final String portraitLayout =  "eyJpZCI6ImxhaWZlbmdfd2F0Y2giLCJwbGF5VHlwZSI6ImludGVyYWN0IiwidmVyc2lvbiI6IjEuNCIsInN0YW5kYXJkV2lkdGgiOjc1MCwicGx1Z2lucyI6W3sibmFtZSI6IkRhZ29DaGFubmVsIiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMYWlmZW5nUm9vbUluZm8iLCJleHRyYSI6e319LHsibmFtZSI6IkxpdmVGdWxsSW5mb1Y0IiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMYWlmZW5nRm9sbG93R3VpZGVQbHVnaW4iLCJleHRyYSI6e319XSwidGhlbWUiOnsibWFpbl8wIjoiI0ZGQUMwMCIsIm1haW5fMSI6IiNGRjgyMDAiLCJtYWluXzIiOiIjRkZCNzAwIiwic3ViXzAiOiIjRkZGNkRFIiwiYm9yZGVyXzAiOiIjRkZBQzAwIiwiZGlzYWJsZV8wIjoiI0NDQ0NDQyIsInN1Yl8xIjoiI0ZGQjgwMCIsImZvbnRfMCI6IiNGRkZGRkYiLCJmb250XzEiOiIjMzMzMzMzIiwiZm9udF8yIjoiIzY2NjY2NiIsImZvbnRfc3ViXzAiOiIjOTk5OTk5IiwiZm9udF9zdWJfMSI6IiNGRjkzMDAiLCJmb250X2hpZ2hsaWdodF8wIjoiI0ZGQUMwMCIsImZvbnRfZGlzYWJsZV8wIjoiI0NDQ0NDQyJ9LCJ3aWRnZXQiOnsibmFtZSI6IlN0YWNrIiwiaWQiOiJzdGFjayIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImNoaWxkcmVuIjpbeyJuYW1lIjoiQmFja2dyb3VuZCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImlkIjoiYmFja2dyb3VuZCIsImV4dHJhIjp7ImJnIjoiIzMxMkM0MiJ9fSx7Im5hbWUiOiJMaXZlUGxheWJhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7Im5vcnYiOmZhbHNlLCJzcGMiOnRydWUsInNhcCI6ZmFsc2UsInNwY2QiOnRydWUsInRuciI6MTAwMCwicGNkbkVuYWJsZSI6ZmFsc2V9fSwiaWQiOiJMaXZlUGxheWJhY2sifSx7Im5hbWUiOiJCYWNrQnRuIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsiYiI6MjQsInIiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2OCwiaCI6Njh9LCJ2aXNpYmxlIjp0cnVlLCJzYWZlQXJlYSI6dHJ1ZX0sImV4dHJhIjp7InNyYyI6Imh0dHBzOi8vaW1nLmFsaWNkbi5jb20vdGZzL1RCMUM2TFlCaEQxZ0swalNaRnlYWGNpT1ZYYS0xMDItMTAyLnBuZyJ9fSwiaWQiOiJiYWNrLWJ0biJ9LHsibmFtZSI6IkxSTGl2ZVNsaWRlIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19LCJleHRyYSI6eyJsZWZ0VG9SaWdodE9uUG9ydHJhaXQiOnRydWUsInRvcFRvQm90dG9tT25Qb3J0cmFpdCI6dHJ1ZSwibGVmdFRvUmlnaHRPbkxhbmRzY2FwZSI6ZmFsc2UsInRvcFRvQm90dG9tT25MYW5kc2NhcGUiOmZhbHNlfX0sImlkIjoic2xpZGUiLCJjaGlsZHJlbiI6W3sibmFtZSI6IlJvb21JbmZvIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MTIsImwiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo3MDIsImgiOjcyfSwidmlzaWJsZSI6dHJ1ZSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7InQiOjAsImwiOjB9LCJkaW1lbnNpb25zIjp7InciOjcwMiwiaCI6NzJ9LCJ2aXNpYmxlIjpmYWxzZSwic2FmZUFyZWEiOnRydWV9LCJleHRyYSI6eyJndWFyZCI6dHJ1ZX19LCJpZCI6InJvb20taW5mbyJ9LHsibmFtZSI6IkJvdHRvbUJhciIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7ImIiOjI0LCJsIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjE0LCJoIjo2OH0sInNhZmVBcmVhIjp0cnVlfSwibGFuZHNjYXBlIjp7Im1hcmdpbiI6eyJiIjowLCJsIjowfSwiZGltZW5zaW9ucyI6eyJ3Ijo2MTQsImgiOjY4fSwidmlzaWJsZSI6ZmFsc2UsInNhZmVBcmVhIjp0cnVlfX0sImlkIjoiYm90dG9tLWJhciJ9LHsibmFtZSI6IkxpdmVXZWV4IiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsidCI6MCwibCI6MCwiYiI6MCwiciI6MH19fSwiaWQiOiJsaXZlLXdlZXgifV19XX19";
}
