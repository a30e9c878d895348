package com.lormetia.translate.ui.dashboard.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.lormetia.translatf.R;

import unnamed.IntelligenceAgentEntity;

/**
 * AI agent chat (J17): a question's streamed answer frames add up on its pending reply, chat.done
 * hands the whole answer on and ends the task, and a used-up quota shows the limit instead. The
 * chat socket's address is fixed in the code, so the frames go to the socket listener directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgentChatReplyTest {

    private static String frame(String name, String taskId, String text) {
        return "{\"header\":{\"name\":\"" + name + "\",\"task_id\":\"" + taskId + "\",\"role\":\"assistant\"},"
                + "\"payload\":{\"text\":\"" + text + "\",\"lang\":\"es\"}}";
    }

    /** Asks "hello" (en to es) as the chat screen does: a text question and its loading reply. */
    private static String ask(IntelligenceAgentViewModel model) throws InterruptedException {
        String taskId = model.createTaskId();
        IntelligenceAgentEntity question = new IntelligenceAgentEntity();
        question.setTaskId(taskId);
        question.setType(1);
        question.setContent("hello");
        question.setFrom("en");
        question.setTo("es");
        IntelligenceAgentEntity reply = question.clone();
        reply.setType(2);
        reply.setContent("");
        reply.setChatName("app.loading");

        model.requestAgent(question, reply, 0);
        for (int i = 0; i < 100 && !model.getPendingEntities().containsKey(taskId); i++) Thread.sleep(20);
        assertTrue(model.getPendingEntities().containsKey(taskId));
        return taskId;
    }

    @Test
    public void streamedFramesAddUpAndDoneEndsTheTask() throws Exception {
        IntelligenceAgentViewModel model = new IntelligenceAgentViewModel(RuntimeEnvironment.getApplication());
        String taskId = ask(model);

        model.onMessageReceived(frame("chat.stream", taskId, "Ho"));
        model.onMessageReceived(frame("chat.stream", taskId, "la"));
        assertEquals("Hola", model.getPendingEntities().get(taskId).getContent());

        model.onMessageReceived(frame("chat.done", taskId, "Hola amigo"));
        assertFalse(model.getPendingEntities().containsKey(taskId));
        for (int i = 0; i < 100 && model.getDoneEntitiesLive().getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        IntelligenceAgentEntity done = model.getDoneEntitiesLive().getValue().peekContent();
        assertEquals("Hola amigo", done.getContent());
        assertEquals("assistant", done.getRole());
    }

    @Test
    public void usedUpQuotaShowsTheLimitOnTheReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntelligenceAgentViewModel model = new IntelligenceAgentViewModel(app);
        String taskId = ask(model);

        model.onMessageReceived("{\"header\":{\"name\":\"chat.error\",\"task_id\":\"" + taskId + "\"},\"payload\":{\"code\":1003}}");
        ShadowLooper.idleMainLooper();
        IntelligenceAgentEntity limited = model.getLimitEntitiesLive().getValue().peekContent();
        assertEquals("app.limit", limited.getChatName());
        assertEquals(app.getString(R.string.intelligence_agent_limit), limited.getContent());
    }
}
