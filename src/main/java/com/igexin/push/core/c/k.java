/*
 * Passes the integer 48 and f_2.A to i.access$6400.
 */
package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class k extends com.igexin.push.b.d {

   final i a;

   k(i owner) {
      this.a = owner;
   }

   public void a() {
      i.access$6400(i.a(), d, 48, f_2.A);
   }
}
