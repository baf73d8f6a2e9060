/*
 * Pairs two objects with a variant number so that invoke(obj, obj2) calls one of five rendering
 * functions: a drink picker, a session screen, an icon caption, post content or an avatar button.
 * first carries the subject data (a Drink, GameSession, String or Post), while second carries a
 * callback in every case except variant 2, where it carries an image vector. Each case casts the
 * slots, checks that obj2 is an Integer and passes a fixed number through J0.b_2.A.
 */
package app.actions;

import app.avatar.AvatarKt;

import app.camera.ui.CameraScreenKt;

import app.post.ui.PostComponentsKt;

import app.ui.group.GroupScreenKt;

import com.vallazo.app.data.model.Drink;
import com.vallazo.app.data.model.GameSession;
import com.vallazo.app.data.model.Post;

public final class MultiActionLambda implements W5.e_2 {
   public final Object first,
           second;
   // Selects which composable this instance renders.
   public final int variant;

   /**
    * The second parameter is not stored; variant must match the types put in first and second.
    */
   public MultiActionLambda(Object first, int ignored, int variant, Object second) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      H5.o_2 unit;
      J0.o_2 composer = (J0.o_2) obj;
      switch (this.variant) {
         case 0:
            Drink drink = (Drink) this.first;
            W5.c_2 onSelect = (W5.c_2) this.second;
            ((Integer) obj2).getClass();
            int changedFlags = J0.b_2.A(49);
            PostScreenKt.drinkPicker(drink, onSelect, composer, changedFlags);
            unit = H5.o_2.a;
            break;
         case 1:
            GameSession gameSession = (GameSession) this.first;
            W5.a callback = (W5.a) this.second;
            ((Integer) obj2).getClass();
            int changedFlags1 = J0.b_2.A(1);
            CameraScreenKt.sessionScreen(gameSession, callback, composer, changedFlags1);
            unit = H5.o_2.a;
            break;
         // Here second is an i1.f_2 image vector, not a callback, so a variant-2 instance must be
         // built with one.
         case 2:
            String str = (String) this.first;
            i1.f_2 imageVector = (i1.f_2) this.second;
            ((Integer) obj2).getClass();
            int changedFlags2 = J0.b_2.A(7);
            GroupScreenKt.IconCaption(str, imageVector, composer, changedFlags2);
            unit = H5.o_2.a;
            break;
         case 3:
            Post post = (Post) this.first;
            W5.a callback2 = (W5.a) this.second;
            ((Integer) obj2).getClass();
            int changedFlags3 = J0.b_2.A(1);
            PostComponentsKt.PostContent(post, callback2, composer, changedFlags3);
            unit = H5.o_2.a;
            break;
         // Every variant from 4 upward, and any negative one, falls through to AvatarButton.
         default:
            String str2 = (String) this.first;
            W5.a callback3 = (W5.a) this.second;
            ((Integer) obj2).getClass();
            int changedFlags4 = J0.b_2.A(7);
            AvatarKt.AvatarButton(str2, callback3, composer, changedFlags4);
            unit = H5.o_2.a;
            break;
      }
      return unit;
   }
}
