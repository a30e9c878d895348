package com.lormetia.translate.ui.dashboard.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lormetia.translate.ui.dashboard.IntelligenceAgentActivity;
import com.lormetia.translatf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IntelligenceAgentEntity;

/**
 * AI agent chat (J17) through the stand-in's chat socket: typed questions get their answers streamed in and then
 * whole, and once the day's free chats are used up the reply shows the limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentChatReplyTest {

    private static void waitFor(List<?> list, List<?> other, int size) throws InterruptedException {
        for (int i = 0; i < 250 && list.size() + other.size() < size; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void questionsGetStreamedAnswersUntilTheLimit() throws Exception {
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

        // The free chats of the day run out: the next question shows the limit instead of an answer.
        for (int i = 0; i < 10 && limited.isEmpty(); i++) {
            agent.getBinding().editText.setText("one more");
            agent.getBinding().ivSend.performClick();
            waitFor(done, limited, done.size() + 1);
        }
        assertEquals("app.limit", limited.get(0).getChatName());
        assertEquals(agent.getString(R.string.intelligence_agent_limit), limited.get(0).getContent());
    }
}
