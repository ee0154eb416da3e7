/*
 * Converts an ItemStack to Base64 text and back through Bukkit's object streams. serialize writes
 * the stack with BukkitObjectOutputStream and Base64-encodes the bytes, and deserialize reverses
 * both steps. When the stream fails, either method prints the stack trace and returns null.
 */
package me.dravetor.supercrate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class ItemStackUtils {

	/**
	 * Turns a prize into Base64 text through Bukkit's object stream, so the whole stack is kept.
	 */
	public static String serialize(ItemStack stack) {

		try {

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes);
			out.writeObject(stack);
			// Closing flushes the object stream, so the byte array is complete before toByteArray
			// reads it.
			out.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());

		} catch (IOException ioe) {

			ioe.printStackTrace();
			return null;

		}

	}

	public static ItemStack deserialize(String data) {

		try {

			BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
			ItemStack stack = (ItemStack) in.readObject();
			in.close();
			return stack;

		} catch (IOException | ClassNotFoundException e) {

			e.printStackTrace();
			return null;

		}

	}

}
