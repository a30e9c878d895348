package com.lormetia.translate.ui.dashboard.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.translate.activity.CameraTranslateTest;
import com.lormetia.translate.ui.dashboard.IntelligenceAgentActivity;
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentViewUtilsKt;
import com.lormetia.translatf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.noties.markwon.Markwon;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IntelligenceAgentEntity;
import unnamed.LineClickableSpan;

/**
 * AI agent chat (J17) through the stand-in's chat socket: typed questions get their answers streamed in and then
 * whole, and once the day's free chats are used up the reply shows the limit; a picture's question is sent once the
 * picture is uploaded, and its answer tells what is in it, line by line.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentChatReplyTest {

    private static void waitFor(List<?> list, List<?> other, int size) throws InterruptedException {
        for (int i = 0; i < 1250 && list.size() + other.size() < size; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void questionsAndAPictureGetStreamedAnswersUntilTheLimit() throws Exception {
        IntelligenceAgentActivity agent = Robolectric.buildActivity(IntelligenceAgentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntelligenceAgentActivity.class)).setup().get();
        IntelligenceAgentViewModel model = agent.getAgentViewModel();
        List<String> streamed = new ArrayList<>();
        List<IntelligenceAgentEntity> done = new ArrayList<>();
        List<IntelligenceAgentEntity> limited = new ArrayList<>();
        model.getStreamEntitiesLive().observeForever(event -> streamed.add(event.peekContent().getChatName()));
        model.getDoneEntitiesLive().observeForever(event -> done.add(event.peekContent()));
        model.getLimitEntitiesLive().observeForever(event -> limited.add(event.peekContent()));

        String[] questions = {"good morning", "where is the station"};
        for (int i = 0; i < questions.length; i++) {
            agent.getBinding().editText.setText(questions[i]);
            agent.getBinding().ivSend.performClick();
            waitFor(done, limited, i + 1);
            assertTrue(done.get(i).getContent(), done.get(i).getContent().endsWith("] " + questions[i]));
            assertEquals("assistant", done.get(i).getRole());
        }
        assertTrue(streamed.contains("chat.stream"));

        // A picture taken in the agent's camera screen is uploaded, then asked about: the answer tells what is in it.
        String picture = CameraTranslateTest.picture(agent.getApplication(), "question.jpg", 640, 480, "Where is the station", "Exit only").getPath();
        agent.getBinding().ivCamera.performClick();
        ShadowActivity.IntentForResult camera = null;
        for (int i = 0; i < 500 && camera == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            camera = shadowOf(agent).getNextStartedActivityForResult();
        }
        shadowOf(agent).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_take_picture_uri", picture));
        waitFor(done, limited, 3);
        assertEquals("assistant", done.get(2).getRole());
        // each line read is translated on its own, and the answer's row shows it on a line of its own
        String shown = "";
        RecyclerView rows = agent.getBinding().recyclerView;
        for (int tries = 0; tries < 250 && shown.isEmpty(); tries++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView content = rows.getChildAt(i).findViewById(R.id.tvContent);
                if (content != null && content.getText().toString().contains("Exit only")) shown = content.getText().toString();
            }
        }
        String[] lines = shown.split("\n+");
        assertTrue(shown, lines.length == 2 && lines[0].endsWith("] Where is the station") && lines[1].endsWith("] Exit only"));

        // The free chats of the day run out: the next question shows the limit instead of an answer.
        for (int i = 0; i < 10 && limited.isEmpty(); i++) {
            agent.getBinding().editText.setText("one more");
            agent.getBinding().ivSend.performClick();
            waitFor(done, limited, done.size() + 1);
        }
        assertEquals("app.limit", limited.get(0).getChatName());
        assertEquals(agent.getString(R.string.intelligence_agent_limit), limited.get(0).getContent());
    }

    @Test
    public void answerParagraphsAndReadLinesShowOnLinesOfTheirOwn() {
        Markwon renderer = IntelligenceAgentViewUtilsKt.createMarkdownRenderer(RuntimeEnvironment.getApplication(), 16f,
                (view, text, start, end, rect) -> Unit.INSTANCE);
        Spanned shown = renderer.toMarkdown("Where is the station\n\n<line>Exit only</line>");
        assertEquals("Where is the station\nExit only", shown.toString().trim());
        assertEquals(1, shown.getSpans(0, shown.length(), LineClickableSpan.class).length);
    }
}
