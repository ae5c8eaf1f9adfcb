package sdk.insert.io.network.socketio.state.machines;

import java.util.concurrent.Executor;

// Runs each task synchronously on the calling thread.
public final class DirectExecutor implements Executor {

    final SocketStateMachine machine;

    public DirectExecutor(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void execute(Runnable r) {
        // There is no queue or thread switch, so exceptions from r reach the caller of execute.
        r.run();
    }
}
