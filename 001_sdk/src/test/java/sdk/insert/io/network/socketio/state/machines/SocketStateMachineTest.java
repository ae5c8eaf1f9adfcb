package sdk.insert.io.network.socketio.state.machines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sdk.insert.io.network.socketio.state.machines.MachineState.*;
import static sdk.insert.io.network.socketio.state.machines.SocketStateEvent.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.insert.io.Insert;
import sdk.insert.io.actions.InsertsManager;

/**
 * The dashboard modes: events that keep a mode do not leave it, leaving test mode brings back the
 * paired inserts, and a lost link ends any mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketStateMachineTest {
    private static JSONObject inserts(int id) throws Exception {
        return new JSONObject("{\"data\":{\"inserts\":[{\"type\":\"visual\",\"id\":" + id + "}]}}");
    }

    @Test
    public void modesKeepTheirStateAndReturnToThePairedInserts() throws Exception {
        Insert.initSDK(RuntimeEnvironment.getApplication(), "key", "app", null);
        SocketStateMachine machine = SocketStateMachine.getInstance();
        machine.handleEvent(EVENT_SOCKET_CONNECTED);
        machine.handleEvent(EVENT_PAIR_MODE_UPDATE, inserts(1));
        assertEquals(STATE_PAIRED, machine.getCurrentState());
        assertTrue(SocketStateMachine.pairedSubject.getValue());
        assertNotNull(InsertsManager.getInsert(1));

        machine.handleEvent(EVENT_TEST_MODE_ENTER, inserts(2));
        machine.handleEvent(EVENT_PAIR_MODE_UPDATE, inserts(3));
        assertTrue(machine.isInTestMode());
        assertTrue(SocketStateMachine.testModeSubject.getValue());
        assertNotNull(InsertsManager.getInsert(2));

        machine.handleEvent(EVENT_TEST_MODE_EXIT);
        assertEquals(STATE_PAIRED, machine.getCurrentState());
        assertFalse(SocketStateMachine.testModeSubject.getValue());
        assertNull(InsertsManager.getInsert(2));
        assertNotNull(InsertsManager.getInsert(3));

        machine.handleEvent(EVENT_CAPTURE_MODE_ENTER);
        machine.handleEvent(EVENT_CAPTURE_MODE_SCREEN_CAPTURED);
        assertTrue(machine.isInCaptureMode());
        assertTrue(SocketStateMachine.captureModeSubject.getValue());

        machine.handleEvent(EVENT_SOCKET_DISCONNECTED);
        machine.handleEvent(EVENT_TEST_MODE_EXIT);
        assertEquals(STATE_NOT_PAIRED, machine.getCurrentState());
        assertFalse(SocketStateMachine.captureModeSubject.getValue());
        assertFalse(SocketStateMachine.pairedSubject.getValue());
    }
}
