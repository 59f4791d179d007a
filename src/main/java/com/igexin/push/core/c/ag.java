/*
 * Makes four calls in a fixed order: f_2.y under 2, then f_2.r and f_2.s through i.access$11000
 * under 1 and 20, and finally the owner's h().
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class ag extends com.igexin.push.b.d {

   final i a;

   ag(i owner) {
      this.a = owner;
   }

   public void a() {
      i instance = i.a();
      i.access$6400(instance, d, 2, f_2.y);
      i.access$7900(instance, d, 1, i.access$11000(this.a, String.valueOf(f_2.r)));
      i.access$7900(instance, d, 20, i.access$11000(this.a, f_2.s));
      // Runs only after all three writes above have been issued.
      this.a.h();
   }
}
