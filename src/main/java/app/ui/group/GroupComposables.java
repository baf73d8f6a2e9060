/*
 * Holds twelve static R0.d_2 values. Each is built once in the static initializer from an integer
 * key, one of the MenuLabelText or InviteDialogContent singletons, and false. The field names do
 * not always describe what they wrap: MenuIconFirst through MenuIconFourth wrap
 * InviteDialogContent entries such as leaveButton and cancelButton. InviteSection passes
 * MenuIconFirst as content.
 */
package app.ui.group;

public abstract class GroupComposables {
    public static final R0.d_2 CreateGroupLabel;
    public static final R0.d_2 JoinCodeLabel;
    public static final R0.d_2 NotePlacePollLabel;
    public static final R0.d_2 StartGameLabel;
    public static final R0.d_2 MembersLabel;
    public static final R0.d_2 ShareInviteLinkLabel;
    public static final R0.d_2 LeaveGroupLabel;
    public static final R0.d_2 MenuIconFirst;
    public static final R0.d_2 MenuIconSecond;
    public static final R0.d_2 LeaveGroupWarning;
    public static final R0.d_2 MenuIconThird;
    public static final R0.d_2 MenuIconFourth;

    static {
        // The MenuLabelText values are shared static instances, so each wrapper here holds the
        // same object that any other user of that constant sees.
        MenuLabelText menuLabelText = MenuLabelText.createGroup;
        CreateGroupLabel = new R0.d_2(-1481372244, menuLabelText, false);
        MenuLabelText menuLabelText2 = MenuLabelText.joinCode;
        JoinCodeLabel = new R0.d_2(-105527453, menuLabelText2, false);
        MenuLabelText menuLabelText3 = MenuLabelText.notePlacePoll;
        NotePlacePollLabel = new R0.d_2(-1598223327, menuLabelText3, false);
        MenuLabelText menuLabelText4 = MenuLabelText.startGame;
        StartGameLabel = new R0.d_2(1333648394, menuLabelText4, false);
        MenuLabelText menuLabelText5 = MenuLabelText.members;
        MembersLabel = new R0.d_2(-67243095, menuLabelText5, false);
        MenuLabelText menuLabelText6 = MenuLabelText.shareInviteLink;
        ShareInviteLinkLabel = new R0.d_2(-1468134584, menuLabelText6, false);
        MenuLabelText menuLabelText7 = MenuLabelText.leaveGroup;
        LeaveGroupLabel = new R0.d_2(25049734, menuLabelText7, false);
        InviteDialogContent inviteDialogContent = InviteDialogContent.leaveButton;
        // MenuIconFirst through MenuIconFourth wrap InviteDialogContent singletons rather than
        // MenuLabelText ones.
        MenuIconFirst = new R0.d_2(-1033880022, inviteDialogContent, false);
        InviteDialogContent inviteDialogContent2 = InviteDialogContent.cancelButton;
        MenuIconSecond = new R0.d_2(-1901807384, inviteDialogContent2, false);
        // Although it sits among the InviteDialogContent fields, this one wraps
        // MenuLabelText.leaveGroupWarning, the variant 4 warning text.
        MenuLabelText menuLabelText8 = MenuLabelText.leaveGroupWarning;
        LeaveGroupWarning = new R0.d_2(-2067927902, menuLabelText8, false);
        InviteDialogContent inviteDialogContent3 = InviteDialogContent.inviteItem;
        MenuIconThird = new R0.d_2(1855574100, inviteDialogContent3, false);
        InviteDialogContent inviteDialogContent4 = InviteDialogContent.emptyFriendsItem;
        MenuIconFourth = new R0.d_2(587237040, inviteDialogContent4, false);
    }
}
