/*
 * Runs the plugin's admin commands and supplies their tab completion. onCommand compares the
 * command name against a chain of blocks; most check the admin permission, pick a target from the
 * arguments, then change shared state and report through messages from the plugin's language
 * object. That shared state is the static vanish, invincible and freeze collections and the
 * chat-mute flag imported from HrdaTools, the kit database, and the plugin config. Because those
 * collections are static fields on HrdaTools, a change made here is seen by any other code that
 * reads them. onTabComplete follows the same command names and argument positions.
 */
package cz.valbenor.hrdaTools;

import static cz.valbenor.hrdaTools.HrdaTools.chatMuted;
import static cz.valbenor.hrdaTools.HrdaTools.db;
import static cz.valbenor.hrdaTools.HrdaTools.frozenPlayers;
import static cz.valbenor.hrdaTools.HrdaTools.invinciblePlayers;
import static cz.valbenor.hrdaTools.HrdaTools.vanishedPlayers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.util.StringUtil;

/**
 * One instance serves as both executor and tab completer; it keeps no per-command state of its
 * own, so every toggle lives in the shared static collections or the config.
 */
public class Commands implements CommandExecutor, TabCompleter {

    /**
     * Gives access to config, language messages and the scheduler owner used for delayed tasks and
     * hide/show calls.
     */
    private final HrdaTools plugin;

    public Commands(HrdaTools plugin) {
        this.plugin = plugin;
    }

    /**
     * Every path returns true, so Bukkit never prints a command's usage text; a name matched by no
     * block reaches the final return and does nothing.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // vanish command
        if (command.getName().equalsIgnoreCase("vanish")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }

            Player target;
            // With no argument the sender targets themself, which is impossible from the console,
            // so the console must name a player.
            if (args.length == 0) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(plugin.getLang().getMessage("commands.console-specify-player"));
                    return true;
                }
                target = (Player) sender;
            } else {
                // Bukkit.getPlayer resolves only online players, so an offline name lands in the
                // not-found branch.
                target = Bukkit.getPlayer(args[0]);
                if (target == null) {
                    sender.sendMessage(plugin.getLang().getMessage("commands.player-not-found"));
                    return true;
                }
            }

            UUID uuid = target.getUniqueId();
            // The display name is resolved before toggling so the fake join or leave broadcast
            // shows the nickname rather than the account name.
            String displayName = getNickOrName(target);

            // Membership in vanishedPlayers is the vanish state itself, so the command is a
            // toggle: running it twice restores visibility.
            if (vanishedPlayers.contains(uuid)) {
                vanishedPlayers.remove(uuid);
                // Showing is sent to every online player, including admins who never had the
                // player hidden, so nobody is left with a stale hidden state.
                for (Player online : Bukkit.getOnlinePlayers()) {
                    online.showPlayer(plugin, target);
                }
                target.sendMessage(plugin.getLang().getMessage("commands.vanish-off-target"));
                if (target != sender) sender.sendMessage(plugin.getLang().getMessage("commands.vanish-off-sender").replace("%target%", target.getName()));
                // A fake join message is broadcast on unvanish so other players see an ordinary
                // return.
                Bukkit.broadcastMessage(plugin.getLang().getMessage("commands.vanish-fake-join").replace("%target%", displayName));
            } else {
                vanishedPlayers.add(uuid);
                for (Player online : Bukkit.getOnlinePlayers()) {
                    // Admins are skipped so they keep seeing vanished staff. This loop covers only
                    // the players online at this moment.
                    if (!online.hasPermission("hrdatools.admin")) {
                        online.hidePlayer(plugin, target);
                    }
                }
                target.sendMessage(plugin.getLang().getMessage("commands.vanish-on-target"));
                if (target != sender) sender.sendMessage(plugin.getLang().getMessage("commands.vanish-on-sender").replace("%target%", target.getName()));
                // The fake leave broadcast hides the player's real presence from chat as well as
                // from view.
                Bukkit.broadcastMessage(plugin.getLang().getMessage("commands.vanish-fake-leave").replace("%target%", displayName));
            }
            return true;
        }

        // Only the exact "reload" subcommand is handled here; /hrdatools with any other argument
        // falls through to the final return and does nothing.
        if (command.getName().equalsIgnoreCase("hrdatools") && args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }
            plugin.reloadConfig();
            sender.sendMessage(plugin.getLang().getMessage("commands.reload"));
            return true;
        }

        if (command.getName().equalsIgnoreCase("toggletab")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }
            // The flag defaults to false when absent. It is flipped and saved immediately so the
            // new state survives a restart.
            boolean currentState = plugin.getConfig().getBoolean("toggle-tab", false);
            plugin.getConfig().set("toggle-tab", !currentState);
            plugin.saveConfig();

            // currentState is the old value, so a false value means tab hiding was just switched
            // on. Names are then set to a single space; switching it off restores the plain
            // account name, not a nickname.
            if (!currentState) {
                for (Player p : Bukkit.getOnlinePlayers()) p.setPlayerListName(" ");
                sender.sendMessage(plugin.getLang().getMessage("commands.toggletab-on"));
            } else {
                for (Player p : Bukkit.getOnlinePlayers()) p.setPlayerListName(p.getName());
                sender.sendMessage(plugin.getLang().getMessage("commands.toggletab-off"));
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("proximity")) {
            if (!sender.hasPermission("hrdatools.admin")) return true;
            // Only the stored flag is flipped and saved, with true as the default when it is
            // unset; a sender without permission gets no reply at all.
            boolean currentState = plugin.getConfig().getBoolean("proximity-enabled", true);
            plugin.getConfig().set("proximity-enabled", !currentState);
            plugin.saveConfig();
            if (!currentState) {
                sender.sendMessage(plugin.getLang().getMessage("commands.proximity-on"));
            } else {
                sender.sendMessage(plugin.getLang().getMessage("commands.proximity-off"));
            }
            return true;
        }

        // The argument is the durability left, which is converted into Bukkit's damage value. For
        // an item with max 250, /durability 100 gives damage 150, and /durability 300 is clamped
        // to 250, giving damage 0.
        if (command.getName().equalsIgnoreCase("durability")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }
            // The whole body needs a held item, so a console sender gets no message.
            if (sender instanceof Player p) {
                if (args.length < 1) {
                    sender.sendMessage(plugin.getLang().getMessage("commands.durability-usage"));
                    return true;
                }
                ItemStack item = p.getInventory().getItemInMainHand();
                // An empty hand is checked first because air has no meta to edit.
                if (item.getType().isAir()) { sender.sendMessage(plugin.getLang().getMessage("commands.no-item")); return true; }

                // Items whose meta is not Damageable are skipped silently, and so is an item type
                // whose max durability is 0, since it cannot take damage.
                if (item.getItemMeta() instanceof Damageable meta) {
                    try {
                        int targetDurability = Integer.parseInt(args[0]);
                        int maxDurability = item.getType().getMaxDurability();
                        if (maxDurability > 0) {
                            if (targetDurability > maxDurability) targetDurability = maxDurability;
                            int newDamage = maxDurability - targetDurability;
                            meta.setDamage(newDamage);
                            // getItemMeta returns a copy, so the edited meta must be written back
                            // for the change to take effect.
                            item.setItemMeta(meta);
                            p.sendMessage(plugin.getLang().getMessage("commands.durability").replace("%durability%", String.valueOf(targetDurability)));
                        }
                    } catch (NumberFormatException e) {
                        p.sendMessage(plugin.getLang().getMessage("commands.not-number"));
                    }
                }
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("invincible")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }
            Player targetInv;
            // An unknown name, or a console sender without an argument, exits without any message.
            if (args.length > 0) {
                targetInv = Bukkit.getPlayer(args[0]);
                if (targetInv == null) return true;
            } else {
                if (!(sender instanceof Player)) return true;
                targetInv = (Player) sender;
            }

            UUID uuid = targetInv.getUniqueId();
            // Membership in invinciblePlayers is the whole state, so each call flips it.
            if (invinciblePlayers.contains(uuid)) {
                invinciblePlayers.remove(uuid);
                targetInv.sendMessage(plugin.getLang().getMessage("commands.invincible-off"));
            } else {
                invinciblePlayers.add(uuid);
                targetInv.sendMessage(plugin.getLang().getMessage("commands.invincible-on"));
            }
            // The confirmation goes to the sender even when they are the target, so a player
            // toggling themself gets both messages.
            sender.sendMessage(plugin.getLang().getMessage("commands.invincible").replace("%target%", targetInv.getName()));
            return true;
        }

        if (command.getName().equalsIgnoreCase("hearts")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }
            Player targetHearts;
            double heartAmount;
            // One argument means the sender sets their own hearts; two or more read a player name
            // followed by the amount. Parse errors exit silently.
            if (args.length == 1) {
                if (!(sender instanceof Player)) return true;
                targetHearts = (Player) sender;
                try { heartAmount = Double.parseDouble(args[0]); } catch (NumberFormatException e) { return true; }
            } else if (args.length >= 2) {
                targetHearts = Bukkit.getPlayer(args[0]);
                if (targetHearts == null) return true;
                try { heartAmount = Double.parseDouble(args[1]); } catch (NumberFormatException e) { return true; }
            } else return true;

            AttributeInstance attr = targetHearts.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (attr != null) {
                // Max health is stored in half-hearts, so the amount is doubled: 10 hearts becomes
                // a base value of 20.0.
                attr.setBaseValue(heartAmount * 2.0);
                // The player is healed to the new maximum, so lowering the cap never leaves health
                // above it.
                targetHearts.setHealth(attr.getBaseValue());
                targetHearts.sendMessage(plugin.getLang().getMessage("commands.hearts").replace("%amount%", String.valueOf(heartAmount)));
            }
            return true;
        }

        // Kit commands & GUI trigger
        if (command.getName().equalsIgnoreCase("kit")) {
            // The kits-enabled switch is checked before permission, so with kits disabled nobody,
            // admins included, gets any reply.
            if (!plugin.getConfig().getBoolean("kits-enabled", true)) return true;

            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }

            if (sender instanceof Player player) {
                // The accepted forms are gui, delete <name>, save <name>, or <kit> <player|all>;
                // anything unrecognised as a subcommand is treated as a kit name.
                if (args.length == 0) {
                    sender.sendMessage(plugin.getLang().getMessage("commands.kit-usage-1"));
                    sender.sendMessage(plugin.getLang().getMessage("commands.kit-usage-2"));
                    return true;
                }

                // Otevrit GUI s kity
                if (args.length == 1 && args[0].equalsIgnoreCase("gui")) {
                    new KitGUI(plugin).openMainGUI(player);
                    return true;
                }

                if (args[0].equalsIgnoreCase("delete")) {
                    if (args.length < 2) { sender.sendMessage(plugin.getLang().getMessage("commands.kit-delete-usage")); return true; }
                    // Kit names are lowercased everywhere, so "PvP" and "pvp" refer to the same
                    // stored kit.
                    String kitName = args[1].toLowerCase();
                    // Deletion is reported as done without first checking that the kit existed.
                    db.deleteKit(kitName);
                    sender.sendMessage(plugin.getLang().getMessage("commands.kit-deleted").replace("%kit%", kitName));
                    return true;
                }

                if (args[0].equalsIgnoreCase("save")) {
                    if (args.length < 2) { sender.sendMessage(plugin.getLang().getMessage("commands.kit-save-usage")); return true; }
                    String kitName = args[1].toLowerCase();
                    // The sender's current inventory contents are stored under the name, as the
                    // database does it.
                    db.saveKit(kitName, player.getInventory().getContents());
                    sender.sendMessage(plugin.getLang().getMessage("commands.kit-saved").replace("%kit%", kitName));
                    return true;
                }

                // By this point the first argument is a kit name, which needs a second argument
                // naming the recipient.
                if (args.length < 2) { sender.sendMessage(plugin.getLang().getMessage("commands.kit-give-usage")); return true; }
                String kitName = args[0].toLowerCase();
                ItemStack[] kitItems = db.loadKit(kitName);
                // A null return from the database means no kit is stored under that name.
                if (kitItems == null) { sender.sendMessage(plugin.getLang().getMessage("commands.kit-not-found").replace("%kit%", kitName)); return true; }

                // The literal "all" is tested before any player lookup, so it always means every
                // online player.
                if (args[1].equalsIgnoreCase("all")) {
                    for (Player target : Bukkit.getOnlinePlayers()) applyKit(target, kitItems);
                    sender.sendMessage(plugin.getLang().getMessage("commands.kit-given-all").replace("%kit%", kitName));
                } else {
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) { sender.sendMessage(plugin.getLang().getMessage("commands.player-not-found")); return true; }
                    applyKit(target, kitItems);
                    sender.sendMessage(plugin.getLang().getMessage("commands.kit-given-player").replace("%kit%", kitName).replace("%player%", target.getName()));
                }
            } else {
                sender.sendMessage(plugin.getLang().getMessage("commands.player-only"));
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("invsee")) {
            if (!sender.hasPermission("hrdatools.admin")) return true;
            // Both a player sender and a target name are required; otherwise only the usage
            // message is sent.
            if (sender instanceof Player p && args.length >= 1) {
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null) { p.sendMessage(plugin.getLang().getMessage("commands.player-not-found")); return true; }

                if (args.length > 1 && args[1].equalsIgnoreCase("armor")) {
                    // The armor view is a separate 9-slot inventory. Slots 0 to 3 hold helmet,
                    // chestplate, leggings and boots, slot 5 the off-hand item, and the rest are
                    // empty.
                    Inventory armorInv = Bukkit.createInventory(null, 9, plugin.getLang().getMessage("commands.invsee-armor-title").replace("%target%", target.getName()));
                    armorInv.setItem(0, target.getInventory().getHelmet());
                    armorInv.setItem(1, target.getInventory().getChestplate());
                    armorInv.setItem(2, target.getInventory().getLeggings());
                    armorInv.setItem(3, target.getInventory().getBoots());
                    armorInv.setItem(5, target.getInventory().getItemInOffHand());
                    p.openInventory(armorInv);
                    p.sendMessage(plugin.getLang().getMessage("commands.invsee").replace("%target%", target.getName()));
                } else {
                    // Without "armor", the target's own inventory object is opened directly, and
                    // no confirmation message is sent in this branch.
                    p.openInventory(target.getInventory());
                }
            } else {
                sender.sendMessage(plugin.getLang().getMessage("commands.invsee-usage"));
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("ec")) {
            if (!sender.hasPermission("hrdatools.admin")) return true;
            if (sender instanceof Player p) {
                // With no argument the sender opens their own ender chest; an unknown name does
                // nothing and sends no message.
                Player target = args.length < 1 ? p : Bukkit.getPlayer(args[0]);
                if (target != null) p.openInventory(target.getEnderChest());
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("mutechat")) {
            if (!sender.hasPermission("hrdatools.admin")) return true;
            // The flag is a static shared with HrdaTools, so flipping it here changes chat muting
            // wherever that field is read.
            chatMuted = !chatMuted;
            if (chatMuted) Bukkit.broadcastMessage(plugin.getLang().getMessage("commands.mutechat-on"));
            else Bukkit.broadcastMessage(plugin.getLang().getMessage("commands.mutechat-off"));
            return true;
        }

        if (command.getName().equalsIgnoreCase("enchant")) {
            if (!sender.hasPermission("hrdatools.admin")) return true;
            // The expected arguments are a target, an enchantment and a level.
            if (args.length < 3) {
                sender.sendMessage(plugin.getLang().getMessage("commands.enchant-usage"));
                return true;
            }

            List<Player> targets = new ArrayList<>();

            try {
                // Selector syntax such as @a is resolved by Bukkit. Only Player entities are kept,
                // so non-player matches are dropped.
                Bukkit.selectEntities(sender, args[0]).forEach(entity -> {
                    if (entity instanceof Player) {
                        targets.add((Player) entity);
                    }
                });
            } catch (IllegalArgumentException e) {
                // If the argument cannot be parsed as a selector, it is looked up as an online
                // player name instead.
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) targets.add(target);
            }

            if (targets.isEmpty()) {
                sender.sendMessage(plugin.getLang().getMessage("commands.enchant-no-players").replace("%target%", args[0]));
                return true;
            }

            // Input is lowercased and stripped of "minecraft:", so "Sharpness" and
            // "minecraft:sharpness" both become the key minecraft:sharpness.
            String enchantName = args[1].toLowerCase().replace("minecraft:", "");
            NamespacedKey key = NamespacedKey.minecraft(enchantName);

            // The registry returns null for an unknown key, which is handled below.
            Enchantment enchantment = Registry.ENCHANTMENT.get(key);

            if (enchantment == null) {
                sender.sendMessage(plugin.getLang().getMessage("commands.enchant-not-found"));
                return true;
            }

            try {
                // The level is parsed only after the targets and the enchantment are validated, so
                // a bad number reports not-number alone.
                int level = Integer.parseInt(args[2]);
                int updatedCount = 0;

                for (Player target : targets) {
                    ItemStack item = target.getInventory().getItemInMainHand();
                    // Players holding nothing are skipped and not counted in the result.
                    if (item.getType().isAir()) continue;

                    // A level of 0 removes the enchantment. Any other value is applied with
                    // addUnsafeEnchantment, which skips the normal level-cap and item-type checks,
                    // so for example sharpness 255 on a stick is accepted.
                    if (level == 0) {
                        item.removeEnchantment(enchantment);
                    } else {
                        item.addUnsafeEnchantment(enchantment, level);
                    }
                    // The count covers every player holding a non-air item, even when removal
                    // found nothing to remove.
                    updatedCount++;
                }

                sender.sendMessage(plugin.getLang().getMessage("commands.enchant-success").replace("%count%", String.valueOf(updatedCount)));
            } catch (NumberFormatException e) {
                sender.sendMessage(plugin.getLang().getMessage("commands.not-number"));
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("clearall")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }

            int clearedCount = 0;

            // The "offline" mode works on saved files rather than on online players, and it ends
            // the command after reporting.
            if (args.length > 0 && args[0].equalsIgnoreCase("offline")) {
                // The first world in Bukkit's list is the default world, whose folder holds the
                // playerdata directory of per-player .dat files.
                File playerDataFolder = new File(Bukkit.getWorlds().get(0).getWorldFolder(), "playerdata");
                if (playerDataFolder.exists()) {
                    File[] files = playerDataFolder.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // Only .dat files are deleted, and the count is the number of such
                            // files visited.
                            if (file.getName().endsWith(".dat")) {
                                file.delete();
                                clearedCount++;
                            }
                        }
                    }
                }

                sender.sendMessage(plugin.getLang().getMessage("commands.clearall-offline").replace("%count%", String.valueOf(clearedCount)));
                return true;
            }

            for (Player target : Bukkit.getOnlinePlayers()) {
                // Players with the bypass permission are never cleared in any online mode.
                if (target.hasPermission("hrdatools.clearall.bypass")) continue;

                boolean clear = false;

                // With no argument every online player is cleared. Otherwise the argument is first
                // compared with the lowercased game mode, so "creative" matches CREATIVE, and then
                // tried as a permission node.
                if (args.length == 0) {
                    clear = true;
                } else {
                    String arg = args[0].toLowerCase();

                    if (target.getGameMode().name().toLowerCase().equals(arg)) {
                        clear = true;
                    } else if (target.hasPermission(arg)) {
                        clear = true;
                    }
                }

                if (clear) {
                    target.getInventory().clear();
                    // Armor and off-hand are cleared explicitly, alongside the main clear, so the
                    // whole inventory ends up empty.
                    target.getInventory().setArmorContents(null);
                    target.getInventory().setItemInOffHand(null);
                    clearedCount++;
                }
            }

            sender.sendMessage(plugin.getLang().getMessage("commands.clearall-online").replace("%count%", String.valueOf(clearedCount)));
            return true;
        }

        if (command.getName().equalsIgnoreCase("freeze")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }

            if (args.length < 1) {
                sender.sendMessage(plugin.getLang().getMessage("commands.freeze-usage"));
                return true;
            }

            // frozenPlayers maps a UUID to an expiry time in epoch milliseconds, with -1 meaning
            // permanent. For @a the command works as a group toggle: if any non-bypass online
            // player is frozen, all of them are unfrozen and nobody new is frozen.
            if (args[0].equalsIgnoreCase("@a")) {

                boolean anyFrozen = false;
                for (Player target : Bukkit.getOnlinePlayers()) {
                    if (!target.hasPermission("hrdatools.freeze.bypass") && frozenPlayers.containsKey(target.getUniqueId())) {
                        anyFrozen = true;
                        break;
                    }
                }

                if (anyFrozen) {
                    for (Player target : Bukkit.getOnlinePlayers()) {
                        if (target.hasPermission("hrdatools.freeze.bypass")) continue;

                        UUID uuid = target.getUniqueId();
                        if (frozenPlayers.containsKey(uuid)) {
                            frozenPlayers.remove(uuid);
                            target.sendMessage(plugin.getLang().getMessage("commands.unfreeze-target"));
                        }
                    }
                    sender.sendMessage(plugin.getLang().getMessage("commands.unfreeze-sender").replace("%target%", "All players (@a)"));
                    return true;
                }

                // With no second argument the freeze is permanent, -1 with the permanent label; a
                // duration replaces both.
                long expiry = -1;
                String timeMsg = plugin.getLang().getMessage("commands.freeze-time-permanent");
                int seconds = 0;

                if (args.length >= 2) {
                    try {
                        seconds = Integer.parseInt(args[1]);
                        // The expiry is an absolute time. For 30 seconds it is now plus 30000 ms,
                        // and the check task below runs 30 * 20 = 600 ticks later at the nominal
                        // 20 ticks per second.
                        expiry = System.currentTimeMillis() + (seconds * 1000L);
                        timeMsg = plugin.getLang().getMessage("commands.freeze-time-seconds").replace("%seconds%", String.valueOf(seconds));
                    } catch (NumberFormatException e) {
                        sender.sendMessage(plugin.getLang().getMessage("commands.invalid-time"));
                        return true;
                    }
                }

                final long finalExpiry = expiry;
                final int finalSeconds = seconds;

                for (Player target : Bukkit.getOnlinePlayers()) {
                    if (target.hasPermission("hrdatools.freeze.bypass")) continue;

                    UUID uuid = target.getUniqueId();
                    frozenPlayers.put(uuid, finalExpiry);
                    target.sendMessage(plugin.getLang().getMessage("commands.freeze-target"));

                    if (finalExpiry != -1) {
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            // The task releases the player only if they are still frozen, not
                            // permanently, and past the stored expiry. A stale task therefore
                            // leaves alone a player who was unfrozen and refrozen permanently or
                            // until a later time.
                            if (frozenPlayers.containsKey(uuid) && frozenPlayers.get(uuid) != -1 && System.currentTimeMillis() >= frozenPlayers.get(uuid)) {
                                frozenPlayers.remove(uuid);
                                target.sendMessage(plugin.getLang().getMessage("commands.freeze-expired"));
                            }
                        }, finalSeconds * 20L);
                    }
                }
                sender.sendMessage(plugin.getLang().getMessage("commands.freeze-sender").replace("%target%", "All players (@a)").replace("%time%", timeMsg));
                return true;
            }

            // A single name toggles that one player: if already frozen they are unfrozen, and any
            // second argument is ignored.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(plugin.getLang().getMessage("commands.player-not-found"));
                return true;
            }

            UUID uuid = target.getUniqueId();

            if (frozenPlayers.containsKey(uuid)) {
                frozenPlayers.remove(uuid);
                sender.sendMessage(plugin.getLang().getMessage("commands.unfreeze-sender").replace("%target%", target.getName()));
                target.sendMessage(plugin.getLang().getMessage("commands.unfreeze-target"));
            } else {
                long expiry = -1;
                String timeMsg = plugin.getLang().getMessage("commands.freeze-time-permanent");

                if (args.length >= 2) {
                    try {
                        // A bad number returns before the map is updated, so no freeze and no
                        // timer are created.
                        int seconds = Integer.parseInt(args[1]);
                        expiry = System.currentTimeMillis() + (seconds * 1000L);
                        timeMsg = plugin.getLang().getMessage("commands.freeze-time-seconds").replace("%seconds%", String.valueOf(seconds));

                        // The task is scheduled before the put below, but it cannot run until a
                        // later tick, by which time the entry exists.
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (frozenPlayers.containsKey(uuid) && frozenPlayers.get(uuid) != -1 && System.currentTimeMillis() >= frozenPlayers.get(uuid)) {
                                frozenPlayers.remove(uuid);
                                target.sendMessage(plugin.getLang().getMessage("commands.freeze-expired"));
                            }
                        }, seconds * 20L);
                    } catch (NumberFormatException e) {
                        sender.sendMessage(plugin.getLang().getMessage("commands.invalid-time"));
                        return true;
                    }
                }
                // The entry is written only after the duration parsed, or for a permanent freeze.
                frozenPlayers.put(uuid, expiry);
                sender.sendMessage(plugin.getLang().getMessage("commands.freeze-sender").replace("%target%", target.getName()).replace("%time%", timeMsg));
                target.sendMessage(plugin.getLang().getMessage("commands.freeze-target"));
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("kickall")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }

            // A reason can only follow a filter, since words from the second argument onward form
            // the reason. For example, /kickall survival Server restart uses "Server restart"
            // inside the prefix template.
            String reason = plugin.getLang().getMessage("commands.kickall-default-reason");
            if (args.length > 1) {
                reason = plugin.getLang().getMessage("commands.kickall-reason-prefix").replace("%reason%", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            }

            int kickedCount = 0;

            // The online list is copied so the kicks cannot alter the collection being iterated.
            for (Player target : new ArrayList<>(Bukkit.getOnlinePlayers())) {
                // The sender and bypass holders are never kicked.
                if (target.equals(sender) || target.hasPermission("hrdatools.kickall.bypass")) continue;

                boolean shouldKick = false;

                // The filter matches as in clearall: no argument kicks everyone; otherwise a
                // lowercased game mode name or a permission node selects players.
                if (args.length == 0) {
                    shouldKick = true;
                } else {
                    String arg = args[0].toLowerCase();

                    if (target.getGameMode().name().toLowerCase().equals(arg)) {
                        shouldKick = true;
                    } else if (target.hasPermission(arg)) {
                        shouldKick = true;
                    }
                }

                if (shouldKick) {
                    target.kickPlayer(reason);
                    kickedCount++;
                }
            }

            sender.sendMessage(plugin.getLang().getMessage("commands.kickall-success").replace("%count%", String.valueOf(kickedCount)));
            return true;
        }

        if (command.getName().equalsIgnoreCase("banall")) {
            if (!sender.hasPermission("hrdatools.admin")) {
                sender.sendMessage(plugin.getLang().getMessage("commands.no-permission"));
                return true;
            }

            // The reason and the filter work exactly as in kickall.
            String reason = plugin.getLang().getMessage("commands.banall-default-reason");
            if (args.length > 1) {
                reason = plugin.getLang().getMessage("commands.banall-reason-prefix").replace("%reason%", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            }

            int bannedCount = 0;

            for (Player target : new ArrayList<>(Bukkit.getOnlinePlayers())) {
                // Ochrana: ban se neaplikuje na toho, kdo pouziva prikaz, ani na hrace s pravem hrdatools.banall.bypass
                if (target.equals(sender) || target.hasPermission("hrdatools.banall.bypass")) continue;

                boolean shouldBan = false;

                if (args.length == 0) {
                    shouldBan = true;
                } else {
                    String arg = args[0].toLowerCase();

                    if (target.getGameMode().name().toLowerCase().equals(arg)) {
                        shouldBan = true;
                    } else if (target.hasPermission(arg)) {
                        shouldBan = true;
                    }
                }

                if (shouldBan) {
                    // A null expiry makes a permanent name ban, recorded with the sender's name as
                    // its source.
                    Bukkit.getBanList(BanList.Type.NAME).addBan(target.getName(), reason, null, sender.getName());
                    // Adding the ban does not disconnect an online player, so they are kicked with
                    // the same reason.
                    target.kickPlayer(reason);
                    bannedCount++;
                }
            }

            sender.sendMessage(plugin.getLang().getMessage("commands.banall-success").replace("%count%", String.valueOf(bannedCount)));
            return true;
        }

        if (command.getName().equalsIgnoreCase("book")) {
            if (!sender.hasPermission("hrdatools.admin")) return true;
            // Each subcommand needs the right book type in the main hand; any mismatch or missing
            // argument falls to book-error.
            if (sender instanceof Player p && args.length >= 1) {
                ItemStack item = p.getInventory().getItemInMainHand();

                // Signing turns a writable book into a written one, with the sender as author and
                // the default title from the language file.
                if (args[0].equalsIgnoreCase("sign") && item.getType() == Material.WRITABLE_BOOK) {
                    BookMeta meta = (BookMeta) item.getItemMeta();
                    item.setType(Material.WRITTEN_BOOK);
                    meta.setAuthor(p.getName());
                    meta.setTitle(plugin.getLang().getMessage("commands.book-default-title"));
                    item.setItemMeta(meta);
                    p.sendMessage(plugin.getLang().getMessage("commands.book-signed"));

                } else if (args[0].equalsIgnoreCase("unsign") && item.getType() == Material.WRITTEN_BOOK) {
                    // Unsigning only switches the type back; the meta is not edited.
                    item.setType(Material.WRITABLE_BOOK);
                    p.sendMessage(plugin.getLang().getMessage("commands.book-unsigned"));

                } else if (args[0].equalsIgnoreCase("author") && item.getType() == Material.WRITTEN_BOOK && args.length > 1) {
                    BookMeta meta = (BookMeta) item.getItemMeta();
                    // Every word after the subcommand is joined with spaces, so multi-word authors
                    // and titles work without quotes.
                    String newAuthor = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                    meta.setAuthor(newAuthor);
                    item.setItemMeta(meta);
                    p.sendMessage(plugin.getLang().getMessage("commands.book-author").replace("%author%", newAuthor));

                } else if (args[0].equalsIgnoreCase("title") && item.getType() == Material.WRITTEN_BOOK && args.length > 1) {
                    BookMeta meta = (BookMeta) item.getItemMeta();
                    String newTitle = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                    meta.setTitle(newTitle);
                    item.setItemMeta(meta);
                    p.sendMessage(plugin.getLang().getMessage("commands.book-title").replace("%title%", newTitle));

                } else {
                    p.sendMessage(plugin.getLang().getMessage("commands.book-error"));
                }
            } else {
                sender.sendMessage(plugin.getLang().getMessage("commands.book-usage"));
            }
            return true;
        }

        return true;
    }

    /**
     * Clears the target's inventory and then sets the kit contents, so the previous items are
     * replaced, not merged, and tells the target.
     */
    private void applyKit(Player player, ItemStack[] items) {
        player.getInventory().clear();
        player.getInventory().setContents(items);
        player.sendMessage(plugin.getLang().getMessage("commands.kit-applied"));
    }

    /**
     * Returning null lets Bukkit fall back to suggesting online player names. Returning an empty
     * list suggests nothing.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        if (command.getName().equalsIgnoreCase("invsee")) {
            if (args.length == 1) return null;
            if (args.length == 2) return StringUtil.copyPartialMatches(args[1], Arrays.asList("armor"), new ArrayList<>());
        }

        if (command.getName().equalsIgnoreCase("kit")) {
            // With kits disabled nothing is suggested, which matches the command itself doing
            // nothing.
            if (!plugin.getConfig().getBoolean("kits-enabled", true)) return new ArrayList<>();

            if (args.length == 1) {
                // The first argument offers the three subcommands plus every saved kit name from
                // the database, because a bare kit name is also valid there.
                List<String> options = new ArrayList<>(Arrays.asList("save", "delete", "gui"));
                options.addAll(db.getAllKits().keySet());
                return StringUtil.copyPartialMatches(args[0], options, new ArrayList<>());
            }
            if (args.length == 2) {
                // After delete, saved kit names are offered; after save nothing matches here and
                // the empty list at the end is returned. Any other first word is taken as a kit,
                // so players and "all" are offered.
                if (args[0].equalsIgnoreCase("delete")) return StringUtil.copyPartialMatches(args[1], new ArrayList<>(db.getAllKits().keySet()), new ArrayList<>());
                if (!args[0].equalsIgnoreCase("save")) {
                    List<String> players = new ArrayList<>(Arrays.asList("all"));
                    for (Player p : Bukkit.getOnlinePlayers()) players.add(p.getName());
                    return StringUtil.copyPartialMatches(args[1], players, new ArrayList<>());
                }
            }
        }

        if (command.getName().equalsIgnoreCase("banall")) {
            if (args.length == 1) {
                return StringUtil.copyPartialMatches(args[0], Arrays.asList("survival", "creative", "adventure", "spectator"), new ArrayList<>());
            }
        }

        if (command.getName().equalsIgnoreCase("clearall")) {
            if (args.length == 1) {
                return StringUtil.copyPartialMatches(args[0], Arrays.asList("survival", "creative", "adventure", "offline", "permission.node"), new ArrayList<>());
            }
        }

        if (command.getName().equalsIgnoreCase("enchant")) {
            if (args.length == 1) {
                List<String> targets = new ArrayList<>(Arrays.asList("@a", "@p", "@r", "@s"));
                for (Player p : Bukkit.getOnlinePlayers()) targets.add(p.getName());
                return StringUtil.copyPartialMatches(args[0], targets, new ArrayList<>());
            }
            if (args.length == 2) {
                List<String> enchants = new ArrayList<>();

                // Only the key part without the namespace is offered, matching how the command
                // strips "minecraft:" before lookup.
                for (Enchantment ench : Enchantment.values()) {
                    enchants.add(ench.getKey().getKey());
                }

                return StringUtil.copyPartialMatches(args[1], enchants, new ArrayList<>());
            }
            if (args.length == 3) {
                // The level suggestions are returned without filtering against what has been
                // typed.
                return Arrays.asList("1", "2", "3", "4", "5", "10", "255");
            }
        }

        if (command.getName().equalsIgnoreCase("hearts")) {
            // Player names are suggested first, matching the two-argument form; the one-argument
            // form of the command reads its argument as an amount.
            if (args.length == 1) return null;
            if (args.length == 2) return StringUtil.copyPartialMatches(args[1], Arrays.asList("10", "20", "40", "60", "100"), new ArrayList<>());
        }

        if (command.getName().equalsIgnoreCase("book")) {
            if (args.length == 1) return StringUtil.copyPartialMatches(args[0], Arrays.asList("sign", "unsign", "author", "title"), new ArrayList<>());
        }

        if (command.getName().equalsIgnoreCase("kickall")) {
            if (args.length == 1) {
                return StringUtil.copyPartialMatches(args[0], Arrays.asList("survival", "creative", "adventure", "spectator"), new ArrayList<>());
            }
        }

        if (command.getName().equalsIgnoreCase("freeze")) {
            if (args.length == 1) {
                List<String> options = new ArrayList<>();
                options.add("@a");
                for (Player p : Bukkit.getOnlinePlayers()) options.add(p.getName());
                return StringUtil.copyPartialMatches(args[0], options, new ArrayList<>());
            }
            if (args.length == 2) {
                // The duration suggestions are in seconds and are returned unfiltered.
                return Arrays.asList("10", "30", "60", "300");
            }
        }

        // pro vsechny chybejici
        if (args.length == 1) {
            // Commands whose first argument is a player name get Bukkit's default name completion
            // through null.
            List<String> playerCmds = Arrays.asList("invsee", "ec", "invincible");
            if (playerCmds.contains(command.getName().toLowerCase())) {
                return null;
            }
            if (command.getName().equalsIgnoreCase("hrdatools")) {
                return Arrays.asList("reload");
            }
        }

        return completions;
    }

    /**
     * Reads the player's nickname from another plugin's nicknames.yml, where each key is a UUID
     * string and the nick comes before the first "|". For example, "&aBob|x" gives Bob with the &a
     * colour code translated. It falls back to the account name when that plugin is disabled, the
     * file is missing, there is no entry, or the entry has no "|".
     */
    private String getNickOrName(Player player) {
        if (Bukkit.getPluginManager().isPluginEnabled("HrdaNick")) {
            // getPlugin is non-null here because isPluginEnabled has just confirmed that plugin is
            // loaded. The file is read from disk on every call.
            File nickFile = new File(Bukkit.getPluginManager().getPlugin("HrdaNick").getDataFolder(), "nicknames.yml");
            if (nickFile.exists()) {
                YamlConfiguration nickConfig = YamlConfiguration.loadConfiguration(nickFile);
                String rawData = nickConfig.getString(player.getUniqueId().toString());

                if (rawData != null && rawData.contains("|")) {
                    String nick = rawData.split("\\|")[0];
                    // formatovani & na barvy
                    return ChatColor.translateAlternateColorCodes('&', nick);
                }
            }
        }
        return player.getName();
    }
}
