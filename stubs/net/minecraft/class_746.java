// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player, its profile and displayed name.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 {
	private final GameProfile profile;

	public class_746(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile method_7334() {
		return profile;
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(profile.getName());
	}
}
