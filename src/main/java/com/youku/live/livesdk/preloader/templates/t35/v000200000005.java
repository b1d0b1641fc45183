/*
 * Keeps two Base64-encoded layout strings and turns them into TemplateModel objects only when one
 * is first needed. A single shared instance comes from getInstance. The layout getters hand back
 * the encoded text as is. Both model getters first call init, which decodes both strings and
 * deserializes them through the IDeserialize service obtained from Dsl. Both models are therefore
 * built together, once, under the class lock.
 */
package com.youku.live.livesdk.preloader.templates.t35;

import android.util.Base64;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.livesdk.preloader.templates.ITemplate;
import com.youku.live.widgets.model.template.TemplateModel;

/**
 * Callers outside this package reach it only through getInstance, since the constructor is
 * package-private.
 */
public class v000200000005 implements ITemplate {

    /**
     * Stays null until the first getInstance call creates the one shared instance.
     */
    private static v000200000005 sInstance;

    public static ITemplate getInstance() {

        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (v000200000005.class) {
                if (sInstance == null) {
                    sInstance = new v000200000005();
                }
            }
        }

        return sInstance;
    }

    /**
     * Volatile, so a thread that sees true on init's unlocked check also sees the two models
     * assigned before the flag was set.
     */
    private volatile boolean isInit = false;

    /**
     * Held Base64-encoded; it is decoded only inside init, and getLandscapeLayout returns this
     * encoded form, not the decoded text.
     */
    private static final String landscapeLayout = "eyJpZCI6ImxhaWZlbmdfd2F0Y2giLCJwbGF5VHlwZSI6ImludGVyYWN0IiwidmVyc2lvbiI6IjEuNCIsInN0YW5kYXJkV2lkdGgiOjc1MCwicGx1Z2lucyI6W3sibmFtZSI6IkRhZ29DaGFubmVsIiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMYWlmZW5nUm9vbUluZm8iLCJleHRyYSI6e319LHsibmFtZSI6IkxpdmVGdWxsSW5mb1Y0IiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMYWlmZW5nRm9sbG93R3VpZGVQbHVnaW4iLCJleHRyYSI6e319XSwidGhlbWUiOnsibWFpbl8wIjoiI0ZGQUMwMCIsIm1haW5fMSI6IiNGRjgyMDAiLCJtYWluXzIiOiIjRkZCNzAwIiwic3ViXzAiOiIjRkZGNkRFIiwiYm9yZGVyXzAiOiIjRkZBQzAwIiwiZGlzYWJsZV8wIjoiI0NDQ0NDQyIsInN1Yl8xIjoiI0ZGQjgwMCIsImZvbnRfMCI6IiNGRkZGRkYiLCJmb250XzEiOiIjMzMzMzMzIiwiZm9udF8yIjoiIzY2NjY2NiIsImZvbnRfc3ViXzAiOiIjOTk5OTk5IiwiZm9udF9zdWJfMSI6IiNGRjkzMDAiLCJmb250X2hpZ2hsaWdodF8wIjoiI0ZGQUMwMCIsImZvbnRfZGlzYWJsZV8wIjoiI0NDQ0NDQyJ9LCJ3aWRnZXQiOnsibmFtZSI6IlN0YWNrIiwiaWQiOiJzdGFjayIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImNoaWxkcmVuIjpbeyJuYW1lIjoiQmFja2dyb3VuZCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImlkIjoiYmFja2dyb3VuZCIsImV4dHJhIjp7ImJnIjoiIzMxMkM0MiJ9fSx7Im5hbWUiOiJMaXZlUGxheWJhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjoxNjAsImwiOjB9LCJkaW1lbnNpb25zIjp7InciOjc1MCwiaCI6NDIwfSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9LCJzYWZlQXJlYSI6ZmFsc2V9LCJleHRyYSI6eyJub3J2IjpmYWxzZSwic3BjIjp0cnVlLCJzYXAiOmZhbHNlLCJzcGNkIjp0cnVlLCJ0bnIiOjEwMDAsInBjZG5FbmFibGUiOmZhbHNlLCJmcmVlTGF5b3V0Ijp0cnVlfX0sImlkIjoiTGl2ZVBsYXliYWNrIn0seyJuYW1lIjoiTFJMaXZlU2xpZGUiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7ImxlZnRUb1JpZ2h0T25Qb3J0cmFpdCI6dHJ1ZSwidG9wVG9Cb3R0b21PblBvcnRyYWl0Ijp0cnVlLCJsZWZ0VG9SaWdodE9uTGFuZHNjYXBlIjpmYWxzZSwidG9wVG9Cb3R0b21PbkxhbmRzY2FwZSI6ZmFsc2V9fSwiaWQiOiJzbGlkZSIsImNoaWxkcmVuIjpbeyJuYW1lIjoiTGl2ZVdlZXgiLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX19LCJpZCI6ImxpdmUtd2VleCJ9XX0seyJuYW1lIjoiQmFja0J0biIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7ImIiOjI0LCJyIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjgsImgiOjY4fSwidmlzaWJsZSI6dHJ1ZSwic2FmZUFyZWEiOnRydWV9LCJsYW5kc2NhcGUiOnsibWFyZ2luIjp7ImIiOjI0LCJyIjoyNH0sImRpbWVuc2lvbnMiOnsidyI6NjgsImgiOjY4fSwidmlzaWJsZSI6ZmFsc2V9LCJleHRyYSI6eyJzcmMiOiJodHRwczovL2d3LmFsaWNkbi5jb20vdGZzL1RCMUM2TFlCaEQxZ0swalNaRnlYWGNpT1ZYYS0xMDItMTAyLnBuZyJ9fSwiaWQiOiJiYWNrLWJ0biJ9XX19";
    private static final String portraitLayout = "eyJpZCI6ImxhaWZlbmdfd2F0Y2giLCJwbGF5VHlwZSI6ImludGVyYWN0IiwidmVyc2lvbiI6IjEuNCIsInN0YW5kYXJkV2lkdGgiOjc1MCwicGx1Z2lucyI6W3sibmFtZSI6IkRhZ29DaGFubmVsIiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMYWlmZW5nUm9vbUluZm8iLCJleHRyYSI6e319LHsibmFtZSI6IkxpdmVGdWxsSW5mb1Y0IiwiZXh0cmEiOnt9fSx7Im5hbWUiOiJMYWlmZW5nRm9sbG93R3VpZGVQbHVnaW4iLCJleHRyYSI6e319XSwidGhlbWUiOnsibWFpbl8wIjoiI0ZGQUMwMCIsIm1haW5fMSI6IiNGRjgyMDAiLCJtYWluXzIiOiIjRkZCNzAwIiwic3ViXzAiOiIjRkZGNkRFIiwiYm9yZGVyXzAiOiIjRkZBQzAwIiwiZGlzYWJsZV8wIjoiI0NDQ0NDQyIsInN1Yl8xIjoiI0ZGQjgwMCIsImZvbnRfMCI6IiNGRkZGRkYiLCJmb250XzEiOiIjMzMzMzMzIiwiZm9udF8yIjoiIzY2NjY2NiIsImZvbnRfc3ViXzAiOiIjOTk5OTk5IiwiZm9udF9zdWJfMSI6IiNGRjkzMDAiLCJmb250X2hpZ2hsaWdodF8wIjoiI0ZGQUMwMCIsImZvbnRfZGlzYWJsZV8wIjoiI0NDQ0NDQyJ9LCJ3aWRnZXQiOnsibmFtZSI6IlN0YWNrIiwiaWQiOiJzdGFjayIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImNoaWxkcmVuIjpbeyJuYW1lIjoiQmFja2dyb3VuZCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImlkIjoiYmFja2dyb3VuZCIsImV4dHJhIjp7ImJnIjoiIzMxMkM0MiJ9fSx7Im5hbWUiOiJMaXZlUGxheWJhY2siLCJhdHRzIjp7InBvcnRyYWl0Ijp7Im1hcmdpbiI6eyJ0IjowLCJsIjowLCJiIjowLCJyIjowfX0sImV4dHJhIjp7Im5vcnYiOmZhbHNlLCJzcGMiOnRydWUsInNhcCI6ZmFsc2UsInNwY2QiOnRydWUsInRuciI6MTAwMCwicGNkbkVuYWJsZSI6ZmFsc2V9fSwiaWQiOiJMaXZlUGxheWJhY2sifSx7Im5hbWUiOiJMUkxpdmVTbGlkZSIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fSwiZXh0cmEiOnsibGVmdFRvUmlnaHRPblBvcnRyYWl0Ijp0cnVlLCJ0b3BUb0JvdHRvbU9uUG9ydHJhaXQiOnRydWUsImxlZnRUb1JpZ2h0T25MYW5kc2NhcGUiOmZhbHNlLCJ0b3BUb0JvdHRvbU9uTGFuZHNjYXBlIjpmYWxzZX19LCJpZCI6InNsaWRlIiwiY2hpbGRyZW4iOlt7Im5hbWUiOiJMaXZlV2VleCIsImF0dHMiOnsicG9ydHJhaXQiOnsibWFyZ2luIjp7InQiOjAsImwiOjAsImIiOjAsInIiOjB9fX0sImlkIjoibGl2ZS13ZWV4In1dfSx7Im5hbWUiOiJCYWNrQnRuIiwiYXR0cyI6eyJwb3J0cmFpdCI6eyJtYXJnaW4iOnsiYiI6MjQsInIiOjI0fSwiZGltZW5zaW9ucyI6eyJ3Ijo2OCwiaCI6Njh9LCJ2aXNpYmxlIjp0cnVlLCJzYWZlQXJlYSI6dHJ1ZX0sImV4dHJhIjp7InNyYyI6Imh0dHBzOi8vaW1nLmFsaWNkbi5jb20vdGZzL1RCMUM2TFlCaEQxZ0swalNaRnlYWGNpT1ZYYS0xMDItMTAyLnBuZyJ9fSwiaWQiOiJiYWNrLWJ0biJ9XX19";

    /**
     * Both fields stay null until init has run; read them only through the model getters, which
     * run init first.
     */
    private TemplateModel landscapeModel;
    private TemplateModel portraitModel;

    v000200000005() {
    }

    private void init() {
        if (!isInit) {
            synchronized (v000200000005.class) {
                if (!isInit) {
                    // The decoded bytes become a String in the platform default charset before
                    // deserialization.
                    String landscape = new String(Base64.decode(v000200000005.landscapeLayout, Base64.DEFAULT));
                    // If decoding or deserializing throws here or below, isInit stays false, so
                    // the next model getter call runs the whole init again.
                    landscapeModel = Dsl.getService(IDeserialize.class).deserialize(landscape, TemplateModel.class);
                    String portrait = new String(Base64.decode(v000200000005.portraitLayout, Base64.DEFAULT));
                    portraitModel = Dsl.getService(IDeserialize.class).deserialize(portrait, TemplateModel.class);
                    // Set only after both models are assigned, so no thread can pass the unlocked
                    // check and read a model that is still null.
                    isInit = true;
                }
            }
        }
    }

    @Override
    public String getLandscapeLayout() {
        // Callers get Base64 text and must decode it themselves; for a parsed model use
        // getLandscapeModel.
        return v000200000005.landscapeLayout;
    }

    @Override
    public String getPortraitLayout() {
        return v000200000005.portraitLayout;
    }

    @Override
    public TemplateModel getLandscapeModel() {
        // Needed before the read, because landscapeModel is null until init has run. After the
        // first successful init, this call only checks the flag.
        init();
        return landscapeModel;
    }

    @Override
    public TemplateModel getPortraitModel() {
        // Either model getter builds both models, so whichever getter is called second finds the
        // work already done and returns at once.
        init();
        return portraitModel;
    }
}
