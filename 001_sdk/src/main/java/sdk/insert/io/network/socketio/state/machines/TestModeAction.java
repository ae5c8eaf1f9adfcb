/*
 * Handler for the test state. A pair-mode update is forwarded to updatePairMode. Any other event
 * publishes true on the shared test-mode subject and then processes the pairing event with both
 * flags false, where PairedModeAction passes true for both.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

import sdk.insert.io.analytics.AnalyticsReason;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.AnalyticsReporter;

class TestModeAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    TestModeAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(StatefulContext event) {
        try {
            InsertLogger.d("StateFSM - Mobile in test mode.");
            if(SocketStateEvent.EVENT_PAIR_MODE_UPDATE.equals(event.getLastEvent())){
                machine.updatePairMode((MachineEvent) event);
            }else {
                SocketStateMachine.testModeSubject.onNext(true);
                // A failure here is reported to analytics instead of only being logged; because
                // the subject was already notified, test mode stays announced.
                try{
                    machine.processPairingEvent((MachineEvent) event, false, false);
                }catch (Exception e){
                    AnalyticsReporter.reportError(AnalyticsReason.ERROR_REASON_ENTER_TEST_MODE, e.getMessage());
                }
            }
        }catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }
}
