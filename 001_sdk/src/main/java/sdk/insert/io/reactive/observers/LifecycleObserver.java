/*
 * Connects activity lifecycle events, SDK init state, socket state and app state to the SDK's
 * reactions. These are view hooks on resume, cleanup on pause, session start on the first start,
 * direct-link handling and the floating button. The constructor makes every subscription and keeps
 * none, so each lasts as long as its source. The only shared state is scrollListener, which
 * ResumeAction writes on resume and ViewRefreshAction removes on pause.
 */
package sdk.insert.io.reactive.observers;

import android.annotation.TargetApi;
import android.view.ViewTreeObserver;

import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import sdk.insert.io.events.DirectLinkEventManager;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.network.interfaces.RetrofitClients;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.reactive.filters.FirstEventFilter;
import sdk.insert.io.sdk.manager.AppLifecycleManager;

public final class LifecycleObserver
{
  /**
   * Package-private because ResumeAction sets it and the removal methods read it. Each resume
   * replaces it.
   */
  ViewTreeObserver.OnScrollChangedListener scrollListener;
  
  private final ResumeAction resumeAction = new ResumeAction(this);
  
  private final ViewRefreshAction refreshAction;
  
  private final EventsReadyLogger eventsReadyAction;
  
  private final PairPersister pairAction;
  
  private final DirectLinkLaunchAction directLinkAction;
  
  private final FloatingButtonAction floatingButtonAction;
  
  private final SessionStartAction sessionStartAction;
  
  public LifecycleObserver(Observable<ActivityEvent> resumeEvents, Observable<ActivityEvent> pauseEvents, Observable<ActivityEvent> startEvents)
  {
    // combineLatest fires on each resume once init state has emitted, and again whenever init
    // state changes. Only the flag reaches ResumeAction.
    Observable.combineLatest(resumeEvents, EventsManager.isInitedObservable(), new CombineLatestSelector(this)).subscribe(ActionObserver.create(this.resumeAction));
    this.refreshAction = new ViewRefreshAction(this);
    pauseEvents.subscribe(ActionObserver.create(this.refreshAction));
    this.eventsReadyAction = new EventsReadyLogger(this);
    startEvents.subscribe(ActionObserver.create(this.eventsReadyAction));
    this.pairAction = new PairPersister(this);
    
    // Waits for the first direct-link data that passes FirstEventFilter, a true init flag and a
    // true ready signal. zip matches them in arrival order, and first() ends the chain after one
    // pair is persisted.
    Observable.zip(DirectLinkEventManager.getInstance().getDirectLinkDataAsObservable().first(new FirstEventFilter()), EventsManager.isInitedObservable().filter(new ValueFilter(this)), RetrofitClients.observeReady().filter(new ConnectivityFilter(this)), new PairZipper(this)).first().subscribe(ActionObserver.create(this.pairAction));
    

    this.directLinkAction = new DirectLinkLaunchAction(this);
    // Direct links are launched on resume only when ShouldRefreshFilter allows it.
    resumeEvents.filter(new ShouldRefreshFilter(this)).subscribe(ActionObserver.create(this.directLinkAction));
    

    this.floatingButtonAction = new FloatingButtonAction(this);
    // Any of these events refreshes the floating button. delaySubscription waits 500 ms before
    // subscribing to all sources, so anything emitted in that time by a source that does not
    // replay is missed.
    Observable.merge(resumeEvents, SocketStateMachine.connectedObservable(), SocketStateMachine.disconnectedObservable(), SocketStateMachine.pairedObservable(), SocketStateMachine.unpairedObservable(), SocketStateMachine.captureModeObservable(), EventsManager.isInitedObservable()).delaySubscription(500L, TimeUnit.MILLISECONDS).subscribe(this.floatingButtonAction);
    

    AppStateTracker appStateTracker = new AppStateTracker(this);
    // Init-flag emissions are merged in so that a state change seen before init is picked up once
    // init completes, because the tracker reads the current state on each call.
    Observable.merge(AppLifecycleManager.getInstance().getStateObservable(), EventsManager.isInitedObservable()).subscribe(appStateTracker);
    
    this.sessionStartAction = new SessionStartAction(this);
    // first() limits session startup to the first activity start this observer sees.
    startEvents.first().subscribe(ActionObserver.create(this.sessionStartAction));
  }
  
  /**
   * Both variants perform the same removal, and ViewRefreshAction picks one by SDK level.
   */
  @TargetApi(16)
  final void removeScrollListenerApi16(ViewTreeObserver observer)
  {
    observer.removeOnScrollChangedListener(this.scrollListener);
  }
  
  @TargetApi(14)
  final void removeScrollListenerApi14(ViewTreeObserver observer)
  {
    observer.removeOnScrollChangedListener(this.scrollListener);
  }
}
