/*
 * Hands the constructor string through i.access$11000 and then to i.access$7900 under the integer
 * 31.
 */
package com.igexin.push.core.c;

class u extends com.igexin.push.b.d {

   final String a;
   final i b;

   u(i owner, String value) {
      this.b = owner;
      this.a = value;
   }

   public void a() {
      i.access$7900(i.a(), d, 31, i.access$11000(this.b, this.a));
   }
}
