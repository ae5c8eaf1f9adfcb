/*
 * Handler for the paired state that branches on the triggering event. A pair-mode update
 * reprocesses the pairing event through the machine. Leaving test mode reloads inserts from the
 * pairing_insert_cache entry instead. Any other event publishes true on the paired subject and
 * then processes the pairing event. Exceptions only have their message logged.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

import sdk.insert.io.cache.CacheManager;
import sdk.insert.io.logging.InsertLogger;

class PairedModeAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    PairedModeAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(StatefulContext event) {
        try {
            InsertLogger.d("StateFSM - Entered Paired mode");

            if(SocketStateEvent.EVENT_PAIR_MODE_UPDATE.equals(event.getLastEvent())){
                InsertLogger.d("StateFSM - last event was update pair mode");
                machine.processPairingEvent((MachineEvent) event, true, true);

            }else if(SocketStateEvent.EVENT_TEST_MODE_EXIT.equals(event.getLastEvent())){
                InsertLogger.d("StateFSM - last event was test mode exit, loading inserts from cache...");
                SocketStateMachine.loadInserts(CacheManager.getInstance().get("pairing_insert_cache").getInserts());

            } else {
                InsertLogger.d("StateFSM - Mobile is now paired");
                // Subscribers hear of pairing before the event is processed, so they are notified
                // even if processing throws.
                SocketStateMachine.pairedSubject.onNext(true);
                machine.processPairingEvent((MachineEvent) event, true, true);
            }
        }catch (Exception e) {
            InsertLogger.e(e.getMessage());
        }
    }
}
