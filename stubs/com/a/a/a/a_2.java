/*
 * Stand-in for a crash-reporting kit (com.a.a.a.a_2), which no registry serves; an empty kit that
 * b.a.a.a.f keeps.
 */
package com.a.a.a;

public class a_2 {
	public a_2() {
	}
}
