/*
 * RxJava Action1 callback that hands each Integer pair it receives, unchanged, to
 * ActivityStateUtils.update, which does the actual work.
 */
package sdk.insert.io.network.socketio.state.machines;

import org.apache.commons.lang3.tuple.Pair;

import rx.functions.Action1;

import sdk.insert.io.utilities.ActivityStateUtils;

class PairAction implements Action1<Pair<Integer, Integer>> {

    final SocketStateMachine machine;

    PairAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(Pair<Integer, Integer> action) {
        ActivityStateUtils.update(action);
    }
}
