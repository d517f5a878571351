/*
 * Holds the role data a game reports after login. Every setter stores its field and returns the
 * same object so calls chain, as in new QuataVanRole().setServerId("1").setRoleId("10001"). Only
 * the role and server id have getters. The other fields reach the server because RoleUploader puts
 * the whole object in a request body, which Gson serializes field by field.
 */
package com.quatavan.android.bean;

/**
 * 角色信息
 */
public class QuataVanRole {
    /**
     * The moment in the role's life that triggers a report; Gson writes it by constant name, e.g.
     * enter.
     */
    public enum Event { create, enter, levelUp, exit }

    public enum Gender { male, female, unknown }

    /**
     * Levels, balance, power and times are all kept as text, so the caller chooses their format.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String balance;
    private String createTime;
    private String partyId;
    private String partyName;
    private String vipLevel;
    private String rolePower;
    /**
     * Stays null unless setRoleEvent is called, and Gson then leaves it out of the request body.
     */
    private Event roleEvent;
    private String reincarnation;
    private String profession;
    private Gender gender;

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public QuataVanRole setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public QuataVanRole setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public QuataVanRole setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public QuataVanRole setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public QuataVanRole setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public QuataVanRole setBalance(String balance) {
        this.balance = balance;
        return this;
    }

    public QuataVanRole setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public QuataVanRole setPartyId(String partyId) {
        this.partyId = partyId;
        return this;
    }

    public QuataVanRole setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public QuataVanRole setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public QuataVanRole setRolePower(String rolePower) {
        this.rolePower = rolePower;
        return this;
    }

    public QuataVanRole setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
        return this;
    }

    public QuataVanRole setReincarnation(String reincarnation) {
        this.reincarnation = reincarnation;
        return this;
    }

    public QuataVanRole setProfession(String profession) {
        this.profession = profession;
        return this;
    }

    public QuataVanRole setGender(Gender gender) {
        this.gender = gender;
        return this;
    }
}
