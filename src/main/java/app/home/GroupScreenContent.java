package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.feed.FeedViewModel;
import app.avatar.AvatarKt;
import app.init.UiToggleAction;
import app.init.StateSetterAction;
import app.ui.group.ResetStateAction;
import app.di.AppContainer;
import app.groups.GroupDialogsKt;
import app.feed.SetFlagAction;
import app.invite.DeactivatedScreenContent;
import app.ui.game.GameUiKt;
import app.ui.party.PartyScreens;
import com.vallazo.app.data.model.AppUser;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.List;

/**
 * Group screen body: draws the main content, then, independently, each dialog or sheet whose
 * backing state is set, so several can appear together.
 */
public final class GroupScreenContent implements Function2 {
   public final FeedViewModel navigator;
   public final CoroutineScope scope;
   public final AppContainer container;
   public final String groupId;
   public final MutableState searchState;
   public final AppUser currentUser;
   public final MutableState showSheetState;
   public final MutableState showMenuState;
   public final int tabIndex;
   public final int pageCount;
   public final State listState;
   public final State gridState;
   public final MutableState itemsState;
   public final MutableState loadingState;
   public final MutableState refreshState;
   public final MutableState titleState;
   public final MutableState showFabState;
   public final MutableState showJoinState;
   public final MutableState showLeaveState;

   public GroupScreenContent(FeedViewModel navigator, CoroutineScope scope, AppContainer container, String groupId, MutableState searchState, AppUser currentUser, MutableState showSheetState, MutableState showMenuState, int tabIndex, int pageCount, State listState, State gridState, MutableState itemsState, MutableState loadingState, MutableState refreshState, MutableState titleState, MutableState showFabState, MutableState showJoinState, MutableState showLeaveState) {
      this.navigator = navigator;
      this.scope = scope;
      this.container = container;
      this.groupId = groupId;
      this.searchState = searchState;
      this.currentUser = currentUser;
      this.showSheetState = showSheetState;
      this.showMenuState = showMenuState;
      this.tabIndex = tabIndex;
      this.pageCount = pageCount;
      this.listState = listState;
      this.gridState = gridState;
      this.itemsState = itemsState;
      this.loadingState = loadingState;
      this.refreshState = refreshState;
      this.titleState = titleState;
      this.showFabState = showFabState;
      this.showJoinState = showJoinState;
      this.showLeaveState = showLeaveState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // When the low two bits of changedArg equal 2 and composer.getSkipping() is true, only
      // composer.skipToGroupEnd() is called and nothing else in this method runs.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         long containerColor = ComposeShimsKt.getTransparent();
         DeactivatedScreenContent bottomBar = new DeactivatedScreenContent(this.searchState, this.currentUser, this.showSheetState, this.showMenuState);
         ComposeShimsKt.homeScaffold(bottomBar, containerColor,
               new UserScreenContent(this.navigator, this.groupId, this.tabIndex, this.pageCount, this.currentUser, this.searchState, this.listState, this.gridState, this.itemsState, this.loadingState, this.refreshState, this.titleState, this.showFabState),
               composer, 0);
         MutableState items = this.itemsState;
         Pair itemsValue = (Pair) items.getValue();
         composer.startReplaceGroup(-603839641);
         MutableState title = this.titleState;
         FeedViewModel nav = this.navigator;
         // Stored values below are replaced whenever they are identical (==) to this object.
         Object empty = Composer.Companion.getEmpty();
         // itemsState holds a (start index, posts list) pair; null means PostsDialog is not shown.
         if (itemsValue != null) {
            int startIndex = ((Number) itemsValue.getFirst()).intValue();
            List posts = (List) itemsValue.getSecond();
            composer.startReplaceGroup(-1633490746);
            boolean changed = composer.changedInstance(nav);
            Object remembered = composer.rememberedValue();
            // Rebuilt when the navigator changed, so the dismiss action doesn't keep an older
            // navigator.
            if (changed || remembered == empty) {
               remembered = new SetFlagAction(nav, items, 2);
               composer.updateRememberedValue(remembered);
            }

            Function0 onDismiss = (Function0) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            Object rememberedSetter = composer.rememberedValue();
            // Captures only titleState, so it is built once and not tied to the navigator.
            if (rememberedSetter == empty) {
               rememberedSetter = new StateSetterAction(title, 28);
               composer.updateRememberedValue(rememberedSetter);
            }

            Function1 onSelect = (Function1) rememberedSetter;
            composer.endReplaceGroup();
            GroupDialogsKt.PostsDialog(posts, startIndex, this.groupId, onDismiss, onSelect, composer, 24576, 0);
         }

         composer.endReplaceGroup();
         // A non-null value is passed to UserProfileSheet; the posts dialog's onSelect is built
         // from this same titleState.
         String selected = (String) title.getValue();
         composer.startReplaceGroup(-603824587);
         if (selected != null) {
            composer.startMovableGroup(735692780, selected);
            composer.startReplaceGroup(5004770);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
               remembered = new StateSetterAction(title, 29);
               composer.updateRememberedValue(remembered);
            }

            Function1 onSelect = (Function1) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            Object rememberedReset = composer.rememberedValue();
            if (rememberedReset == empty) {
               rememberedReset = new ResetStateAction(title, 21);
               composer.updateRememberedValue(rememberedReset);
            }

            Function0 onDismiss = (Function0) rememberedReset;
            composer.endReplaceGroup();
            // AppUser.$stable shifted left 3 bits, ORed with 0xd80 (3456); a $stable of 0 gives
            // 3456, and 1 gives 3464.
            int flags = AppUser.$stable << 3 | 0xd80;
            GameUiKt.UserProfileSheet(selected, this.currentUser, onSelect, onDismiss, composer, flags);
            composer.endMovableGroup();
         }

         composer.endReplaceGroup();
         composer.startReplaceGroup(-603810414);
         MutableState refresh = this.refreshState;
         // Unboxing: refreshState must hold a non-null Boolean or this throws
         // NullPointerException; the same holds for the flag states below.
         if ((Boolean) refresh.getValue()) {
            composer.startReplaceGroup(5004770);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
               remembered = new ResetStateAction(refresh, 22);
               composer.updateRememberedValue(remembered);
            }

            Function0 onDismiss = (Function0) remembered;
            composer.endReplaceGroup();
            GroupDialogsKt.inviteFriendsScreen(onDismiss, composer, 6);
         }

         composer.endReplaceGroup();
         composer.startReplaceGroup(-603804552);
         MutableState showFab = this.showFabState;
         if ((Boolean) showFab.getValue()) {
            composer.startReplaceGroup(5004770);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
               remembered = new ResetStateAction(showFab, 23);
               composer.updateRememberedValue(remembered);
            }

            Function0 onDismiss = (Function0) remembered;
            composer.endReplaceGroup();
            AvatarKt.AvatarDialog(onDismiss, composer, 6);
         }

         composer.endReplaceGroup();
         composer.startReplaceGroup(-603797888);
         MutableState showSheet = this.showSheetState;
         if ((Boolean) showSheet.getValue()) {
            composer.startReplaceGroup(-1633490746);
            boolean changed = composer.changedInstance(nav);
            Object remembered = composer.rememberedValue();
            // Rebuilt when the navigator changed, like the posts dismiss action.
            if (changed || remembered == empty) {
               remembered = new SetFlagAction(nav, showSheet, 3);
               composer.updateRememberedValue(remembered);
            }

            Function0 onConfirm = (Function0) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            Object rememberedReset = composer.rememberedValue();
            if (rememberedReset == empty) {
               rememberedReset = new ResetStateAction(showSheet, 24);
               composer.updateRememberedValue(rememberedReset);
            }

            Function0 onDismiss = (Function0) rememberedReset;
            composer.endReplaceGroup();
            PartyScreens.INSTANCE.PostComposer(onConfirm, onDismiss, composer, 48);
         }

         composer.endReplaceGroup();
         composer.startReplaceGroup(-603790090);
         boolean showJoin = (Boolean) this.showJoinState.getValue();
         AppContainer appContainer = this.container;
         CoroutineScope coroutineScope = this.scope;
         // showJoinState true shows JoinGroupDialog; the leave dialog below checks showLeaveState
         // on its own.
         if (showJoin) {
            composer.startReplaceGroup(-1224400529);
            // Non-short-circuit | runs all three checks every time; || would skip the later calls
            // once one is true.
            boolean changed = composer.changedInstance(coroutineScope) | composer.changedInstance(appContainer) | composer.changed(this.groupId);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == empty) {
               // Closes the prompt and switches to the Groups tab.
               UiToggleAction runner = new UiToggleAction(this.showJoinState, this.searchState, 3);
               composer.updateRememberedValue(runner);
               remembered = runner;
            }

            Function0 onConfirm = (Function0) remembered;
            composer.endReplaceGroup();
            HomeDialogsKt.JoinGroupDialog(onConfirm, composer, 0);
         }

         composer.endReplaceGroup();
         State showLeave = this.showLeaveState;
         if ((Boolean) showLeave.getValue()) {
            composer.startReplaceGroup(-1746271574);
            boolean changed = composer.changedInstance(coroutineScope) | composer.changedInstance(appContainer);
            Object remembered = composer.rememberedValue();
            // Rebuilt only on scope or container changes; this action doesn't capture groupId.
            if (changed || remembered == empty) {
               // DispatchAction kind 6: hides the prompt, then sets the signed-in context up again.
               remembered = (Function0) () -> {
                  ((MutableState) showLeave).setValue(Boolean.FALSE);
                  BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ContextSetupCoroutine(appContainer).run(c));
                  return Unit.INSTANCE;
               };
               composer.updateRememberedValue(remembered);
            }

            Function0 onConfirm = (Function0) remembered;
            composer.endReplaceGroup();
            HomeDialogsKt.LeaveGroupDialog(onConfirm, composer, 0);
         }
      }

      return Unit.INSTANCE;
   }
}
