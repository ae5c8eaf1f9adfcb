/*
 * Exit handler for the test state: it publishes false on the shared test-mode subject, then
 * creates an InitModel and calls init on it. Exceptions from either step are logged, not rethrown.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.responses.InitModel;

class TestModeExitAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    TestModeExitAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(StatefulContext event) {
        try {
            SocketStateMachine.testModeSubject.onNext(false);
            InsertLogger.d("StateFSM - Leaving test mode mode.");
            new InitModel().init();

        }catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }
}
