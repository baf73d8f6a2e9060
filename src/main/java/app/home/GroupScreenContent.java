/*
 * Draws a group's home screen. invoke puts a UserScreenContent body inside homeScaffold, with a
 * DeactivatedScreenContent bottom bar and a transparent container colour. It then adds up to seven
 * overlays: the posts dialog, the profile sheet, the invite-friends screen, the avatar dialog, the
 * post composer, and the join and leave prompts. Each overlay is chosen by reading one of the
 * shared MutableState fields. The body and the overlays are given the same state objects, so a
 * value written by one is read by the other on its next run. Each overlay caches its callbacks in
 * the composer's remembered slots and rebuilds them only when an object they capture has changed.
 */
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
 * All collaborators and state holders are fixed at construction. The class implements Function2 so
 * the caller can run it with a Composer and a Number of change flags.
 */
public final class GroupScreenContent implements Function2 {
   public final FeedViewModel feedViewModel;
   public final CoroutineScope scope;
   public final AppContainer container;
   public final String groupId;
   public final MutableState tabState;
   public final AppUser currentUser;
   public final MutableState showPostSheetState;
   public final MutableState showSignInPromptState;
   /**
    * tabIndex and pageCount are never read here except to pass them unchanged to
    * UserScreenContent.
    */
   public final int tabIndex;
   public final int pageCount;
   /**
    * These read-only State values are only forwarded to the body and are never read in this class.
    */
   public final State blockedState;
   public final State viewedState;
   public final MutableState openPostsState;
   public final MutableState loadingState;
   public final MutableState showInviteFriendsState;
   public final MutableState openProfileState;
   public final MutableState showAvatarState;
   public final MutableState showJoinState;
   public final MutableState showLeaveState;

   /**
    * The constructor only stores references. The state objects are read later, during invoke, so
    * their current values at that moment decide what is shown.
    */
   public GroupScreenContent(FeedViewModel feedViewModel, CoroutineScope scope, AppContainer container, String groupId, MutableState tabState, AppUser currentUser, MutableState showPostSheetState, MutableState showSignInPromptState, int tabIndex, int pageCount, State blockedState, State viewedState, MutableState openPostsState, MutableState loadingState, MutableState showInviteFriendsState, MutableState openProfileState, MutableState showAvatarState, MutableState showJoinState, MutableState showLeaveState) {
      this.feedViewModel = feedViewModel;
      this.scope = scope;
      this.container = container;
      this.groupId = groupId;
      this.tabState = tabState;
      this.currentUser = currentUser;
      this.showPostSheetState = showPostSheetState;
      this.showSignInPromptState = showSignInPromptState;
      this.tabIndex = tabIndex;
      this.pageCount = pageCount;
      this.blockedState = blockedState;
      this.viewedState = viewedState;
      this.openPostsState = openPostsState;
      this.loadingState = loadingState;
      this.showInviteFriendsState = showInviteFriendsState;
      this.openProfileState = openProfileState;
      this.showAvatarState = showAvatarState;
      this.showJoinState = showJoinState;
      this.showLeaveState = showLeaveState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Both arguments are cast without checks. A caller must pass a Composer and a Number, or a
      // ClassCastException is thrown here.
      Composer composer = (Composer) composerArg;
      // When the low two bits of changedArg equal 2 and composer.getSkipping() is true, only
      // composer.skipToGroupEnd() is called and nothing else in this method runs.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         long containerColor = ComposeShimsKt.getTransparent();
         DeactivatedScreenContent bottomBar = new DeactivatedScreenContent(this.tabState, this.currentUser, this.showPostSheetState, this.showSignInPromptState);
         // The scaffold is emitted before any overlay on each call that is not skipped, so the
         // overlays always come after it in composition order.
         ComposeShimsKt.homeScaffold(bottomBar, containerColor,
               new UserScreenContent(this.feedViewModel, this.groupId, this.tabIndex, this.pageCount, this.currentUser, this.tabState, this.blockedState, this.viewedState, this.openPostsState, this.loadingState, this.showInviteFriendsState, this.openProfileState, this.showAvatarState),
               composer, 0);
         // openPostsState is forwarded to the body and is also read here. Whatever the body stores
         // there, for example a pair (3, posts), opens PostsDialog at index 3 on the next run.
         MutableState openPosts = this.openPostsState;
         Pair openPostsValue = (Pair) openPosts.getValue();
         // Each overlay block opens a replace group with a fixed key and closes it whether or not
         // its condition held. This keeps later groups, and their remembered slots, at the same
         // positions across runs. Removing an end call would leave the composer's groups
         // unbalanced.
         composer.startReplaceGroup(-603839641);
         MutableState openProfile = this.openProfileState;
         FeedViewModel feedViewModel = this.feedViewModel;
         // rememberedValue returns this sentinel when a slot has never been written, so
         // `remembered == empty` marks the first run of that group.
         Object empty = Composer.Companion.getEmpty();
         // openPostsState holds a (start index, posts list) pair; null means PostsDialog is not shown.
         if (openPostsValue != null) {
            int startIndex = ((Number) openPostsValue.getFirst()).intValue();
            List posts = (List) openPostsValue.getSecond();
            composer.startReplaceGroup(-1633490746);
            // changedInstance compares the feedViewModel with the one recorded at this position
            // and records the new one. It has to run on every pass through this group, even when a
            // callback is already remembered.
            boolean changed = composer.changedInstance(feedViewModel);
            Object remembered = composer.rememberedValue();
            // Rebuilt when the feedViewModel changed, so the dismiss action doesn't keep an older
            // feedViewModel.
            if (changed || remembered == empty) {
               remembered = new SetFlagAction(feedViewModel, openPosts, 2);
               composer.updateRememberedValue(remembered);
            }

            Function0 onDismiss = (Function0) remembered;
            composer.endReplaceGroup();
            // The key 5004770 is used for several single-slot remembers. They stay apart because
            // each one sits inside a different enclosing group.
            composer.startReplaceGroup(5004770);
            Object rememberedSetter = composer.rememberedValue();
            // Captures only openProfileState, so it is built once and not tied to the feedViewModel.
            if (rememberedSetter == empty) {
               rememberedSetter = new StateSetterAction(openProfile, 28);
               composer.updateRememberedValue(rememberedSetter);
            }

            Function1 onSelect = (Function1) rememberedSetter;
            composer.endReplaceGroup();
            // The posts list and start index come straight from the pair. An index outside the
            // list is not checked here.
            GroupDialogsKt.PostsDialog(posts, startIndex, this.groupId, onDismiss, onSelect, composer, 24576, 0);
         }

         composer.endReplaceGroup();
         // A non-null value is passed to UserProfileSheet; the posts dialog's onSelect is built
         // from this same openProfileState.
         String selected = (String) openProfile.getValue();
         composer.startReplaceGroup(-603824587);
         if (selected != null) {
            // The movable group is keyed by the selected id. When the selection changes, for
            // example from "a" to "b", state remembered inside belongs to the new key and is not
            // reused from the old user.
            composer.startMovableGroup(735692780, selected);
            composer.startReplaceGroup(5004770);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
               remembered = new StateSetterAction(openProfile, 29);
               composer.updateRememberedValue(remembered);
            }

            Function1 onSelect = (Function1) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            Object rememberedReset = composer.rememberedValue();
            if (rememberedReset == empty) {
               rememberedReset = new ResetStateAction(openProfile, 21);
               composer.updateRememberedValue(rememberedReset);
            }

            Function0 onDismiss = (Function0) rememberedReset;
            composer.endReplaceGroup();
            int flags = AppUser.$stable << 3 | 0xd80;
            // UserProfileSheet gets the selected id, the current user, a selection callback and a
            // dismiss callback. All of them except the current user are built from
            // openProfileState.
            GameUiKt.UserProfileSheet(selected, this.currentUser, onSelect, onDismiss, composer, flags);
            composer.endMovableGroup();
         }

         composer.endReplaceGroup();
         composer.startReplaceGroup(-603810414);
         MutableState showInviteFriends = this.showInviteFriendsState;
         // Unboxing: showInviteFriendsState must hold a non-null Boolean or this throws
         // NullPointerException; the same holds for the flag states below.
         if ((Boolean) showInviteFriends.getValue()) {
            composer.startReplaceGroup(5004770);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
               remembered = new ResetStateAction(showInviteFriends, 22);
               composer.updateRememberedValue(remembered);
            }

            Function0 onDismiss = (Function0) remembered;
            composer.endReplaceGroup();
            // The invite-friends callback captures only its flag state, so it is remembered once
            // and never rebuilt.
            GroupDialogsKt.inviteFriendsScreen(onDismiss, composer, 6);
         }

         composer.endReplaceGroup();
         composer.startReplaceGroup(-603804552);
         MutableState showAvatar = this.showAvatarState;
         if ((Boolean) showAvatar.getValue()) {
            composer.startReplaceGroup(5004770);
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
               remembered = new ResetStateAction(showAvatar, 23);
               composer.updateRememberedValue(remembered);
            }

            Function0 onDismiss = (Function0) remembered;
            composer.endReplaceGroup();
            AvatarKt.AvatarDialog(onDismiss, composer, 6);
         }

         composer.endReplaceGroup();
         composer.startReplaceGroup(-603797888);
         MutableState showPostSheet = this.showPostSheetState;
         if ((Boolean) showPostSheet.getValue()) {
            composer.startReplaceGroup(-1633490746);
            boolean changed = composer.changedInstance(feedViewModel);
            Object remembered = composer.rememberedValue();
            // Rebuilt when the feedViewModel changed, like the posts dismiss action.
            if (changed || remembered == empty) {
               // The confirm action is handed the feedViewModel as well as the flag. Dismiss gets
               // only the flag, so dismiss is built once while confirm follows the feedViewModel.
               remembered = new SetFlagAction(feedViewModel, showPostSheet, 3);
               composer.updateRememberedValue(remembered);
            }

            Function0 onConfirm = (Function0) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            Object rememberedReset = composer.rememberedValue();
            if (rememberedReset == empty) {
               rememberedReset = new ResetStateAction(showPostSheet, 24);
               composer.updateRememberedValue(rememberedReset);
            }

            Function0 onDismiss = (Function0) rememberedReset;
            composer.endReplaceGroup();
            // Both the confirm and the dismiss callback take the showPostSheetState.
            PartyScreens.INSTANCE.PostComposer(onConfirm, onDismiss, composer, 48);
         }

         composer.endReplaceGroup();
         composer.startReplaceGroup(-603790090);
         // The join flag, container and scope are read before the branch because the leave block
         // below also uses container and scope, whether or not the join prompt is shown.
         boolean showJoin = (Boolean) this.showJoinState.getValue();
         AppContainer container = this.container;
         CoroutineScope scope = this.scope;
         if (showJoin) {
            composer.startReplaceGroup(-1224400529);
            // The bitwise | lets every changed check run, so each one records its value in its own
            // slot. With ||, a short-circuit would skip later checks and shift the slots. If the
            // groupId changes from "g1" to "g2", the runner is rebuilt.
            boolean changed = composer.changedInstance(scope) | composer.changedInstance(container) | composer.changed(this.groupId);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == empty) {
               // Closes the prompt and switches to the Groups tab.
               UiToggleAction runner = new UiToggleAction(this.showJoinState, this.tabState, 3);
               composer.updateRememberedValue(runner);
               remembered = runner;
            }

            Function0 onConfirm = (Function0) remembered;
            composer.endReplaceGroup();
            HomeDialogsKt.JoinGroupDialog(onConfirm, composer, 0);
         }

         composer.endReplaceGroup();
         MutableState showLeave = this.showLeaveState;
         if ((Boolean) showLeave.getValue()) {
            composer.startReplaceGroup(-1746271574);
            // The leave callback is rebuilt when the scope or the container instance changes,
            // because the lambda captures both.
            boolean changed = composer.changedInstance(scope) | composer.changedInstance(container);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == empty) {
               // DispatchAction kind 6: hides the prompt, then sets the signed-in context up again.
               remembered = (Function0) () -> {
                  showLeave.setValue(Boolean.FALSE);
                  // launch returns at once without waiting, so showLeave is already false before
                  // ContextSetupCoroutine runs in scope. The returned Job is not kept.
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, cont) -> new ContextSetupCoroutine(container).run(cont));
                  return Unit.INSTANCE;
               };
               composer.updateRememberedValue(remembered);
            }

            Function0 onConfirm = (Function0) remembered;
            composer.endReplaceGroup();
            HomeDialogsKt.LeaveGroupDialog(onConfirm, composer, 0);
         }
      }

      // Unit is returned on both paths, skipped or drawn.
      return Unit.INSTANCE;
   }
}
