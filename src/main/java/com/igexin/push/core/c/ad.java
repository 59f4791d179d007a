/*
 * Hands the constructor string through i.access$11000 and then to i.access$7900, under the integer
 * 50 or 49.
 */
package com.igexin.push.core.c;

class ad extends com.igexin.push.b.d {

   final boolean a;
   final String b;
   final i c;

   ad(i owner, boolean flag, String value) {
      this.c = owner;
      this.a = flag;
      this.b = value;
   }

   public void a() {
      // The flag picks the integer: true gives 50, false gives 49.
      i.access$7900(i.a(), d, this.a?50:49, i.access$11000(this.c, this.b));
   }
}
