/*
 * Passes the integer 40 and the stored flag as "true" or "false" to i.access$6400.
 */
package com.igexin.push.core.c;

class ab extends com.igexin.push.b.d {

   final boolean a;
   final i b;

   ab(i owner, boolean flag) {
      this.b = owner;
      this.a = flag;
   }

   public void a() {
      i.access$6400(i.a(), d, 40, String.valueOf(this.a));
   }
}
