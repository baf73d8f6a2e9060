/*
 * Packs up to three objects and a variant number so that invoke(obj, obj2) can later call one of
 * eight rendering functions with them. The meaning of subject, first and second changes per
 * variant, and each case casts them to the types its target expects, with obj passed on as the
 * J0.o_2 composer. Callers must pair each variant with matching slot types, or the casts throw
 * ClassCastException.
 */
package app.actions;

import app.avatar.AvatarKt;

import app.camera.ui.CameraScreenKt;

import app.common.Dimens;

import app.feed.FeedViewModel;

import app.post.ui.PostComponentsKt;

import app.ui.group.GroupScreenKt;

import com.vallazo.app.data.model.FriendRequest;
import com.vallazo.app.data.model.GroupInvite;
import com.vallazo.app.data.model.PartyGroup;
import com.vallazo.app.data.model.Post;

import java.util.ArrayList;

public final class DispatchLambda implements W5.e_2 {
   /**
    * Untyped slots; what each holds is fixed only by the variant chosen at construction.
    */
   public final Object subject,
           first,
           second;
   // Selects which composable this instance renders.
   public final int variant;

   /**
    * The leading int is not stored; arguments land in subject, first and second in the order
    * given.
    */
   public DispatchLambda(int ignored, int variant, Object subject, Object first, Object second) {
      this.variant = variant;
      this.subject = subject;
      this.first = first;
      this.second = second;
   }

   /**
    * Here the second parameter fills second and the W5.a callback fills first, so cases 3 and 4
    * read their image vector or modifier from second and their callback from first.
    */
   public DispatchLambda(Object subject, Object second, W5.a first, int ignored, int variant) {
      this.variant = variant;
      this.subject = subject;
      this.second = second;
      this.first = first;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      switch (this.variant) {
         case 0:
            PartyGroup partyGroup = (PartyGroup) this.subject;
            W5.a callback = (W5.a) this.first;
            W5.a callback2 = (W5.a) this.second;
            J0.o_2 composer = (J0.o_2) obj;
            ((Integer) obj2).getClass();
            PostScreenKt.postForm(partyGroup, callback, callback2, composer,
                    J0.b_2.A(1));
            return H5.o_2.a;
         case 1:
            PartyGroup partyGroup2 = (PartyGroup) this.subject;
            W5.a callback3 = (W5.a) this.first;
            W5.c_2 function1 = (W5.c_2) this.second;
            J0.o_2 composer2 = (J0.o_2) obj;
            ((Integer) obj2).getClass();
            Dimens.groupItem(partyGroup2, callback3, function1, composer2,
                    J0.b_2.A(1));
            return H5.o_2.a;
         case 2:
            FeedViewModel feedViewModel = (FeedViewModel) this.subject;
            ArrayList arrayList = (ArrayList) this.first;
            W5.c_2 function12 = (W5.c_2) this.second;
            J0.o_2 composer3 = (J0.o_2) obj;
            ((Integer) obj2).getClass();
            // Unlike the neighbouring cases, this one passes 9 rather than 1 to J0.b_2.A.
            GroupScreenKt.GroupFeedList(feedViewModel, arrayList, function12, composer3, J0.b_2.A(9));
            return H5.o_2.a;
         case 3:
            String str = (String) this.subject;
            i1.f_2 imageVector = (i1.f_2) this.second;
            W5.a callback4 = (W5.a) this.first;
            J0.o_2 composer4 = (J0.o_2) obj;
            ((Integer) obj2).getClass();
            GroupScreenKt.IconLabelButton(str, imageVector, callback4, composer4, J0.b_2.A(7));
            return H5.o_2.a;
         case 4:
            Post post = (Post) this.subject;
            V0.r_2 modifier = (V0.r_2) this.second;
            W5.a callback5 = (W5.a) this.first;
            J0.o_2 composer5 = (J0.o_2) obj;
            ((Integer) obj2).getClass();
            // PostSheet takes its arguments in a different order: the J0.b_2.A result and composer
            // come first and the post comes last.
            PostComponentsKt.PostSheet(J0.b_2.A(1), composer5, modifier, callback5, post);
            return H5.o_2.a;
         case 5:
            String str2 = (String) this.subject;
            String str3 = (String) this.first;
            String str4 = (String) this.second;
            J0.o_2 composer6 = (J0.o_2) obj;
            ((Integer) obj2).getClass();
            AvatarKt.AvatarLabel(str2, str3, str4, composer6, J0.b_2.A(439));
            return H5.o_2.a;
         case 6:
            GroupInvite groupInvite = (GroupInvite) this.subject;
            W5.a callback6 = (W5.a) this.first;
            W5.a callback7 = (W5.a) this.second;
            J0.o_2 composer7 = (J0.o_2) obj;
            ((Integer) obj2).getClass();
            CameraScreenKt.groupInviteRow(groupInvite, callback6, callback7, composer7, J0.b_2.A(1));
            return H5.o_2.a;
         // Any variant other than 0 to 6 ends up here and renders a friend request, so an unknown
         // variant fails only through the casts.
         default:
            FriendRequest friendRequest = (FriendRequest) this.subject;
            W5.a callback8 = (W5.a) this.first;
            W5.a callback9 = (W5.a) this.second;
            J0.o_2 composer8 = (J0.o_2) obj;
            ((Integer) obj2).getClass();
            CameraScreenKt.showFriendRequest(friendRequest, callback8, callback9, composer8, J0.b_2.A(1));
            return H5.o_2.a;
      }
   }
}
